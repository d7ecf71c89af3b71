#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project root. Unpacks the AARs that
# maven-dependency-plugin copied to target/aar-files, makes R with Debian's aapt, unpacks the
# AARs' classes into target/classes (test-only AARs into target/test-classes) and writes
# Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
root=$(pwd)
t=$root/target
aars=$t/aars
gen=$t/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

unpack_classes() { # $1 unpacked AAR dir, $2 classes dir
  unzip -qo "$1/classes.jar" -d "$2"
  for j in "$1"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}

res=(-S src/main/res)
pkgs=()
for f in "$t"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt1 reads neither the <id name="x"/> shorthand nor android:lStar (API 31)
    { grep -rlE '<id name=|android:lStar' "$d/res" || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d'
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  elif [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  unpack_classes "$d" "$t/classes"
done

# Test-only AARs (androidx.test:monitor, work-testing, ...): those not already in the main copy.
for f in "$t"/aar-test-files/*.aar; do
  if [ -e "$t/aar-files/$(basename "$f")" ]; then continue; fi
  d=$aars/test-$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  unpack_classes "$d" "$t/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$extra" -F "$t/resources.ap_"

# core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar,
# whose attribute was deleted above: give it the value of ColorStateListItem_lStar.
{ grep -rl 'ColorStateListItem_lStar' "$gen" || true; } | xargs -r sed -i -E \
  's/^([[:space:]]*)public static (final )?int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/'

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.drasazo.mp3.downloader.music
PROPS
