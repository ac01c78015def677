#!/usr/bin/env bash
# Runs in generate-sources (from exec-maven-plugin, cwd = project dir), after
# maven-dependency-plugin copied all .aar files to target/aar (main) and target/aar-test (test-only).
#  1. unzip each .aar to target/aar-x/<name>/
#  2. classes.jar (+ libs/*.jar) of each aar -> target/classes (test-only aars -> target/test-classes)
#  3. aapt: app res + every aar's res -> R.java for the app and for every aar package, and target/app.ap_
#  4. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the apk is
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# src/main/java as links, less the files that pom.xml's excluded.sources leaves out ($1)
rm -rf $T/src-main && mkdir -p $T && cp -rs "$PWD/src/main/java" $T/src-main
for f in ${1:-}; do rm -f "$T/src-main/$f"; done

rm -rf $T/aar-x $T/generated-sources/aapt
mkdir -p $T/aar-x $T/generated-sources/aapt $T/classes $T/test-classes/com/android/tools

res_args=(-S src/main/res)
pkgs=()
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

unpack() {   # $1 = aar file, $2 = class output dir
  local d=$T/aar-x/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  # packages whose R.txt is non-empty reference their own R class from classes.jar
  if [ -s "$d/R.txt" ]; then
    local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
  return 0
}
for a in $T/aar/*.aar;      do unpack "$a" $T/classes; done
for a in $T/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

# Debian's aapt is aapt1; AARs are built with aapt2. Rewrite the few aapt2-only constructs:
#   <id name="x"/>                       -> <item type="id" name="x"/>
#   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>   (aapt1: "already defined")
#   <dimen name="x">30%</dimen>          -> <item name="x" type="dimen">30%</item> (aapt1: "Fraction types not allowed")
#   <macro name="m">v</macro> + @macro/m -> v inlined                   (aapt1: "Found tag macro")
find $T/aar-x -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
  s{<dimen\s+name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;'
#   "@id/x" forward references in layouts etc.  -> "@+id/x"           (aapt1: "No resource found")
find $T/aar-x -path '*/res/*' -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
#   res/*-v30 and newer need framework attrs newer than API 29 (android:lStar, @android:color/system_*):
#   drop them (at run time the lower-version alternatives are used)
find $T/aar-x -mindepth 3 -maxdepth 3 -type d -path '*/res/*' | grep -E -- '-v(3[0-9]|[4-9][0-9])$' | xargs -r rm -rf
#   android:X attrs that API-29 framework-res lacks (e.g. android:lStar, API 31):
#   in <declare-styleable> -> local attr "android_X" (keeps R.styleable.Foo_android_X, the field the AAR code reads);
#   style <item name="android:X"> -> dropped
fwattrs=$T/aar-x/framework-attrs.txt
aapt dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > $fwattrs
find $T/aar-x -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  BEGIN { open F, "<", "'$fwattrs'"; while (<F>) { chomp; $fw{$_}=1 } }
  s{<attr name="android:(\w+)"\s*/>}{$fw{$1} ? $& : "<attr name=\"android_$1\" format=\"float\"/>"}ge;
  s{^\s*<item name="android:(\w+)">.*?</item>\s*\n}{$fw{$1} ? $& : ""}ge;'
macros=$T/aar-x/macros.txt
find $T/aar-x -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g' > $macros
if [ -s $macros ]; then
  find $T/aar-x -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    BEGIN { open M, "<", "'$macros'"; while (<M>) { chomp; ($k,$v)=split /\t/; $m{$k}=$v } }
    s{^\s*<macro name="[^"]+">[^<]*</macro>\s*\n}{};
    1 while s{\@macro/([A-Za-z0-9_]+)}{$m{$1}}g;'
fi

extra=$(IFS=:; echo "${pkgs[*]}")
# -S order: app first (wins), libraries after; --auto-add-overlay lets later -S dirs add new resources
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J $T/generated-sources/aapt \
  --extra-packages "$extra" \
  -F $T/app.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: $(ls $T/aar/*.aar | wc -l) aars, R for $app_pkg + ${#pkgs[@]} library packages"
