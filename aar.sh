#!/usr/bin/env bash
# Kicsomagolja a target/aar alá másolt AAR-okat: a classes.jar-ok a target/classes-ba kerülnek,
# a res mappákból és az alkalmazás erőforrásaiból az aapt elkészíti az R osztályokat és a resources.apk-t.
set -euo pipefail
T=target
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/classes"
S=()
P=""
for f in "$T"/aar/*.aar; do
    d="${f%.aar}"
    rm -rf "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
    [ -d "$d/res" ] && S+=(-S "$d/res")
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "${P#:}" -F "$T/resources.apk"
