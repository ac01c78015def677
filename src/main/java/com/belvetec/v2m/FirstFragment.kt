/*
 * Fragment that inflates the fragment_first layout and returns it. It keeps no binding or state,
 * and its lifecycle overrides only call the superclass.
 */
package com.belvetec.v2m

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.FragmentFirstBinding

class FirstFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_first, container, false)
            ?: throw NullPointerException("rootView")
        // The binding object is built but not kept
        FragmentFirstBinding(rootView as ConstraintLayout)
        return rootView
    }

    /**
     * No binding is held, so there is nothing to clear when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
