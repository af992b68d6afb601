#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt) and makes R with
# aapt: in com.talvelio.addition, com.talvelio.addition.free and each library package.
# Arguments: main AARs, test AARs (both path lists), the framework resources apk.
set -euo pipefail
cd "$(dirname "$0")/.."
main_aars=$1 test_aars=$2 framework=$3
out=target
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_args=() packages=com.talvelio.addition.free
unpack() { # aar, class output
    local aar=$1 dir="$out/aars/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 does not know some newer resource syntax
        if [ -d "$dir/res" ]; then
            find "$dir/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    if [ "$2" = "$out/classes" ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res_args+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
}
IFS=: read -ra mains <<< "$main_aars"
for aar in "${mains[@]}"; do [ -n "$aar" ] && unpack "$aar" "$out/classes"; done
IFS=: read -ra tests <<< "$test_aars"
for aar in "${tests[@]}"; do
    [[ -n "$aar" && ":$main_aars:" != *":$aar:"* ]] && unpack "$aar" "$out/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/app-res.apk" --extra-packages "$packages"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/app-res.apk
CONF
