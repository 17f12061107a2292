#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven lists, makes R and the resource
# apk with Debian's aapt, writes Robolectric's test config and builds the stand-in native library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
PKG=com.zenmeza.yccollecttool
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android" "$T/native"

read_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | grep . || true; }
mapfile -t MAIN < <(read_list "$T/aar-main.txt")
mapfile -t TEST < <(read_list "$T/aar-test.txt")

n=0
RES=()
PKGS=()
unpack() { # $1 aar, $2 folder its classes go to
    n=$((n + 1))
    local d="$T/aar/$n"
    unzip -q -o "$1" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    UNPACKED="$d"
}
for aar in "${MAIN[@]}"; do
    unpack "$aar" "$T/classes"
    [ -d "$UNPACKED/res" ] && RES+=(-S "$UNPACKED/res")
    if [ -s "$UNPACKED/R.txt" ]; then
        PKGS+=("$(grep -o 'package="[^"]*"' "$UNPACKED/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
for aar in "${TEST[@]}"; do
    printf '%s\n' "${MAIN[@]}" | grep -qxF "$aar" || unpack "$aar" "$T/test-classes"
done

# The debug build: the manifest handed to Robolectric is debuggable, as a debug build type's is.
sed -e "s/\${applicationId}/$PKG/g" -e 's/<application/<application android:debuggable="true"/' \
    src/main/AndroidManifest.xml > "$T/android/AndroidManifest.xml"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$T/android/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" \
    -A src/main/assets --extra-packages "$EXTRA" -J "$T/generated-sources/r" \
    -F "$T/android/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/android/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$PKG
PROPS

gcc -shared -fPIC -o "$T/native/libopencv_java3.so" stubs/opencv_java3.c
