/*
 * Stand-in for the code editor library's listener type (not served by the registry), as TextProcessor keeps them.
 */
package listeners;

public interface ProcessorListener {
}
