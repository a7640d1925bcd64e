#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR that
# maven-dependency-plugin copied to target/aar: its classes go to target/classes (on the compile and test class paths),
# and its res/ is linked by Debian's aapt together with the app's and Capacitor's resources. aapt writes R for the app
# and each library package, and the resource APK, merged assets and manifest that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
CAP=node_modules/@capacitor/android/capacitor/src/main

rm -rf "$T/aar-res" "$T/generated-sources/r" "$T/merged-assets"
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/merged-assets" "$T/test-classes/com/android/tools"

packages=(com.getcapacitor.android com.tormeria.commonui)
res_args=(-S src/main/res -S "$CAP/res")
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # API 31+ framework attributes are unknown to the API 29 framework-res.apk that aapt links against
    { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i '/android:lStar/d'
    # aapt 1 knows ids only in the <item type="id"> form
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g'
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

cp -r "$CAP/assets/." "$T/merged-assets/"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$T/merged-assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

# core's ColorStateListItem reads android:lStar (dropped above): point it at its own lStar attribute
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i 's/\(public static \(final \)\?int ColorStateListItem_lStar *= *\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \3;/' "$r"
done

# the committed R classes are the project's own: aapt writes none for their packages, but for commonui's, whose
# attribute ids aapt 1 cannot pin (public.xml pins its other ids to the committed values)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/merged-assets
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalrolia.app
EOF
