#!/usr/bin/env bash
# Android build step for plain Maven: unpacks the AARs that dependency:copy-dependencies left under
# target/aar (main ones into target/classes, test-only ones into target/test-classes), then runs
# Debian's aapt over the app's resources and the AARs': R.java for the app and each library package,
# and the resource APK (with the assets) that Robolectric reads through test_config.properties.
set -euo pipefail
base="$1"
out="$base/target"
res_args=(-S "$base/src/main/res")
pkgs=()
for kind in main test; do
    dest="$out/classes"
    [ "$kind" = test ] && dest="$out/test-classes"
    mkdir -p "$dest"
    for aar in "$out/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$out/aar-unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
        done
        [ "$kind" = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$out/generated-sources/aapt" "$out/android"
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
    -J "$out/generated-sources/aapt" -F "$out/android/resources.ap_"
