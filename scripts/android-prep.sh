#!/usr/bin/env bash
# Maven calls this in generate-sources (see pom.xml), adapted from the recipe the project was set up with. Input: AARs copied by
# maven-dependency-plugin to target/aar-files/{main,test}. It
#  1. unpacks each AAR to target/aars/<name>/ (test-only ones to target/test-aars/),
#  2. unzips every classes.jar (and libs/*.jar) into target/classes (test ones into target/test-classes),
#  3. runs aapt1 over src/main/res + every AAR's res/ -> target/app-resources.ap_ and
#     R.java for the app package and for every AAR package that has an R.txt,
#  4. writes com/android/tools/test_config.properties so Robolectric uses that APK.
# usage: android-prep.sh <project basedir>
set -euo pipefail
cd "$1"
BASE=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk
GEN=target/generated-sources/r
APK=target/app-resources.ap_
MANIFEST=src/main/AndroidManifest.xml
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep.sh: '$tool' not found; run install-tools.sh" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-prep.sh: $FW not found; run install-tools.sh" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

unpack() { # $1 = dir of .aar files, $2 = where to unpack, $3 = classes destination
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
  done
}
unpack target/aar-files/main target/aars target/classes
unpack target/aar-files/test target/test-aars target/test-classes

rm -rf "$GEN"; mkdir -p "$GEN"
res_args=()
if [ -d src/main/res ]; then res_args+=(-S src/main/res); fi   # first -S wins on duplicates
pkgs=()
for d in target/aars/*/; do
  d=${d%/}
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=true; fi
  # every library with resources needs its own R class (<its manifest package>.R)
  if [ -s "$d/R.txt" ] || $has_res; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
# aapt also writes a Manifest class for the app's own permission; the project keeps its own copy
rm -f "$GEN/${APP_PKG//.//}/Manifest.java"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/$MANIFEST
android_resource_apk=$BASE/$APK
android_custom_package=$APP_PKG
PROPS
