#!/bin/sh
# Unpacks each AAR dependency (given as paths) and runs aapt once, making R.java for every package
# and the resources APK that Robolectric reads, so that both share the same ids.
# Run from the project folder by Maven's generate-sources phase.
set -e
out=target
mkdir -p $out/aars $out/classes $out/generated-sources/r
res=""
for f in "$@"; do
    group=$(basename "$(dirname "$(dirname "$(dirname "$f")")")")
    dir=$out/aars/$group-$(basename "$f" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$f" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes -x 'META-INF/*'
        done
    fi
    [ -d "$dir/res" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res -A src/main/assets \
    -J $out/generated-sources/r -F $out/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.transition:com.bumptech.glide:com.easy.component
