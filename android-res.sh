#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# to target/aar/<scope>/. It
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (target/test-classes for
#     test-scope AARs), so maven-compiler-plugin and surefire find them on their class paths;
#  2. runs Debian's aapt over the app's res and every AAR's res: R.java for the app and for every
#     AAR package (--extra-packages) into target/generated-sources/r, and the resource APK;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res.sh: installing Debian's aapt and android-framework-res" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  x="$PWD/$T/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$x" && (cd "$x" && jar xf "$OLDPWD/$aar")
  out="$PWD/$T/classes"; [ "$scope" = test ] && out="$PWD/$T/test-classes"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
  done
  [ "$scope" = test ] && continue
  [ -n "$(find "$x/res" -type f 2>/dev/null | head -1)" ] && RES+=(-S "$x/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${RES[@]}" -I "$FW" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
EOP
