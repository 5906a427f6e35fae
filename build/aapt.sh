#!/bin/bash
# Generates R.java for the app and every AAR package, and the binary resource
# package (resources.ap_) plus Robolectric's test_config.properties.
# usage: aapt.sh <project basedir>
set -euo pipefail
base=$1
out=$base/target
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
appres=$base/src/main/res
manifest=$base/src/main/AndroidManifest.xml
# unzip every AAR into its own folder (the JDK's jar tool: no unzip binary needed)
explode() {  # $1 = folder of .aar files, $2 = destination
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); mkdir -p "$2/$n"
    (cd "$2/$n" && jar xf "$f")
  done
}
explode "$out/aar-files" "$out/aar"
explode "$out/aar-test-files" "$out/aar-test"
# AARs' values XML is written for aapt2; rewrite the forms aapt (v1) rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="f" name="android:a"/> -> <attr name="android:a"/>  (re-declared framework attr)
find "$out/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
# aapt (v1) rejects a reference to an id that is declared later in the same file: "@id/x" -> "@+id/x"
find "$out/aar" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
S=(-S "$appres")
pkgs=()
for d in "$out"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
cmd=(aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${S[@]}"
     -J "$out/generated-sources/r" -F "$out/resources.ap_")
[ -d "$base/src/main/assets" ] && cmd+=(-A "$base/src/main/assets")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
echo "${cmd[@]}" > "$out/aapt-command.txt"
"${cmd[@]}"
app_pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
P
