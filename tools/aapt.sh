#!/usr/bin/env bash
# Puts every AAR's classes on the class path (main AARs into classes/, test AARs into
# test-classes/), compiles the app's resources with each main AAR's res/ into R classes and a
# resource APK, and points Robolectric at them. Argument: the build directory (target/).
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
for scope in main test; do
    dest=$T/classes
    [ "$scope" = test ] && dest=$T/test-classes
    mkdir -p "$dest" "$T/aar/$scope/x"
    for aar in "$T/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        x=$T/aar/$scope/x/$(basename "$aar" .aar)
        rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
        for jar in "$x/classes.jar" "$x"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
    done
done

res=()
packages=()
for x in "$T"/aar/main/x/*/; do
    [ -d "$x/res" ] && res+=(-S "$x/res")
    if [ -s "$x/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The app keeps its own Manifest.java.
rm -f "$T/generated-sources/r/lanlanor/launguagetranslate/text/prima/Manifest.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=lanlanor.launguagetranslate.text.prima
CONFIG
