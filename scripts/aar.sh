#!/bin/sh
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar (and target/aar-test), puts their classes on the class path and runs Debian's aapt
# to make com.fenvidor.comic.R and the R class of every AAR package, plus the resource APK and
# test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aar/*.aar; do
    n=$(basename "$aar" .aar)
    d=$T/aar-x/$n
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$d/res" ] && PKGS="$PKGS:$p"
done
for aar in $T/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar-x/test-$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.fenvidor.comic --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$B/$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.fenvidor.comic
PROPS
