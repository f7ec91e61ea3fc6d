#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs' classes, makes R with aapt,
# tells Robolectric where the resources are, and makes the stand-in server's certificate.
set -euo pipefail
out=$1
fwres=$2
net=$3
top=$(pwd)
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/glide-res"

unpack() { # unpack the classes of each AAR in $1 into $2 (once)
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    stamp="$2/.$(basename "$f").unpacked"
    [ -e "$stamp" ] && continue
    (cd "$2" && jar xf "$f" classes.jar && if [ -s classes.jar ]; then jar xf classes.jar; fi; rm -f classes.jar)
    touch "$stamp"
  done
}
unpack "$out/aar" "$out/classes"
mkdir -p "$out/aar-test-only"
for f in "$out"/aar-test/*.aar; do
  [ -e "$f" ] || continue
  [ -e "$out/aar/$(basename "$f")" ] || cp -u "$f" "$out/aar-test-only/"
done
unpack "$out/aar-test-only" "$out/test-classes"

glide=$(ls "$out"/aar/glide-4*.aar | head -n1)
(cd "$out/glide-res" && jar xf "$glide" res)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
res() { # aapt over the SDK's resources and Glide's, with the manifest $1 and further options
  aapt package -f --auto-add-overlay --extra-packages com.bumptech.glide -M "$1" \
    -S src/main/res -S "$out/glide-res/res" "${assets[@]}" -I "$fwres" "${@:2}"
}
# R from the SDK's manifest; Robolectric reads the resources and the manifest of the example game,
# whose manifest is the SDK's merged with the game's parts
res src/main/AndroidManifest.xml -m -J "$out/generated-sources/r"
res example/AndroidManifest.xml -F "$out/msdk.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/msdk.ap_
android_merged_manifest=$top/example/AndroidManifest.xml
android_custom_package=com.valtavo.msdk
PROPS

# host files that point the SDK's host names (its backend, the attribution report servers, Tuia) at a
# stand-in server: hosts for one run by hand on 127.0.0.1, hosts-N for the one that test fork N starts
# on 127.0.$net.N
names="api.sdkhost.example rd.sdkhost.example report.example rd.adreport.example activity.tuia.cn"
for name in $names; do echo "127.0.0.1 $name"; done > "$out/hosts"
for n in 1 2 3 4; do
  for name in $names; do echo "127.0.$net.$n $name"; done > "$out/hosts-$n"
done

# the stand-in server's self-signed certificate for those names, and a trust store holding it
san=$(for name in $names; do printf 'dns:%s,' "$name"; done)dns:localhost,ip:127.0.0.1
if [ ! -s "$out/server.jks" ] || [ "$(cat "$out/server.san" 2>/dev/null)" != "$san" ]; then
  rm -f "$out/server-key.jks" "$out/server.cer" "$out/server.jks"
  keytool -genkeypair -keystore "$out/server-key.jks" -storepass changeit -keypass changeit -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.sdkhost.example -ext SAN="$san" >/dev/null 2>&1
  echo "$san" > "$out/server.san"
  keytool -exportcert -keystore "$out/server-key.jks" -storepass changeit -alias server -file "$out/server.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$out/server.jks" -storepass changeit -alias server -file "$out/server.cer" >/dev/null 2>&1
fi
