#!/usr/bin/env bash
# Build step (called by the pom): unpacks the AARs, jetifies the support-library ones, and runs Debian's aapt
# to make R for the app and its libraries plus the resource APK and test_config.properties Robolectric reads.
# Usage: build/android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$1
FRAMEWORK=$2
AAR=$T/aar
GEN=$T/generated-sources/r
# the support-library AARs the code uses, rewritten to AndroidX before they are unpacked
SUPPORT="com/afollestad/material-dialogs/core me/zhanghai/android/materialprogressbar/library
  com/github/dmytrodanylyk/android-process-button/library com/prolificinteractive/material-calendarview"
# library R classes that the first commit holds itself, with their own ids
OWN_R="com.microsoft.azure.android androidx.lifecycle.viewmodel.savedstate"

if [ ! -f "$AAR/.done" ] || [ -n "$(find "$T/aars" -newer "$AAR/.done" -name '*.aar')" ]; then
  rm -rf "$AAR"
  mkdir -p "$AAR" "$T/classes" "$T/test-classes"
  jet=()
  for s in $SUPPORT; do
    for f in "$T"/aars/main/$s/*/*.aar; do jet+=("$f" "$f.jetified"); done
  done
  java -cp "$T/jetifier/*" build/Jetify.java "${jet[@]}"
  for ((i = 1; i < ${#jet[@]}; i += 2)); do mv "${jet[$i]}" "${jet[$((i - 1))]}"; done
  for scope in main test; do
    classes=$T/classes
    [ $scope = test ] && classes=$T/test-classes
    for f in $(find "$T/aars/$scope" -name '*.aar' | sort); do
      d=$AAR/$scope/$(basename "$f" .aar)
      mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$classes"
      done
    done
  done
  touch "$AAR/.done"
fi

res=()
pkgs=()
for d in "$AAR"/main/* "$AAR"/test/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " $OWN_R " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
  fi
done
rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -I "$FRAMEWORK" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=renbevio.app.com.renbevio
PROPS
