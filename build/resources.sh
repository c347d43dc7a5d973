#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs, compiles the app's and the
# libraries' resources with aapt into R classes for every R package the code imports, writes R2
# beside the app's R, and tells Robolectric where the resource apk and manifest are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
out="$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$out" "$t/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar); x="$t/aar-x/$n"
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$t/classes" -x 'META-INF/*'
  fi
  case "$n" in support-compat|play-services-*) continue ;; esac   # classes only
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
own=com.velvimex.core:com.renvenix.technician.diagnose.sdk:com.selvero.cloudcheck:com.lanvitor.android.jarvis.webview:com.lanvitor.android.sdk.media:com.lanvitor.android.sdk.naughty:com.lanvitor.android.sdk.panoramiccamera:com.lanvitor.android.sdk.prome:com.lanvitor.android.sdk.camera:com.lanvitor.watchdog:com.example.exs
extra=$(IFS=:; echo "${pkgs[*]}"):$own
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" --extra-packages "$extra" -F "$t/resources.ap_"
r="$out/com/velvimex/socialdetection"
sed -e 's/public final class R /public final class R2 /' -e 's/private R()/private R2()/' "$r/R.java" > "$r/R2.java"
# The code inlines R's constants: when R changes, the app's classes are compiled again
sum=$(cat $(find "$out" -name R.java | sort) | md5sum)
if [ "$sum" != "$(cat "$t/r.md5" 2>/dev/null)" ]; then
  rm -rf "$t"/classes/com/{velvimex,lanvitor,renvenix,selvero,example} "$t/classes/retrofit2/ext" "$t/maven-status"
  echo "$sum" > "$t/r.md5"
fi
# R has no dependencies: compiled here, so the compiler's folder excludes never hide it
find "$out" -name '*.java' > "$t/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$t/classes" @"$t/r-sources.txt"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_custom_package=com.velvimex.socialdetection
android_merged_manifest=$base/src/main/AndroidManifest.xml
P
