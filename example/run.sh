#!/usr/bin/env bash
# Builds, starts the stand-in server and runs the example game under Robolectric, with the settings
# that point the SDK at that server. Reads the player's commands from standard input (see README).
# --pool runs the pool framework's game instead; a file named after it is the stand-in's settings
# (what the backend decides, see README), and APK_MARKERS the packer's marks in the game's APK:
#   [APK_MARKERS=use_jrtt,...] example/run.sh [--pool] [SETTINGS.json]
set -euo pipefail
cd "$(dirname "$0")/.."
pool=false
[ "${1:-}" = --pool ] && pool=true && shift
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
cp="target/test-classes:target/classes:$(cat target/classpath.txt)"
java -cp "$cp" stubserver.StandInServer target/server-key.jks "$@" >&2 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 2
java -cp "$cp" \
  -Djdk.net.hosts.file=target/hosts -Djavax.net.ssl.trustStore=target/server.jks \
  -Djavax.net.ssl.trustStorePassword=changeit -Drobolectric.usePreinstrumentedJars=false \
  --add-opens java.base/java.io=ALL-UNNAMED \
  -Dexample.pool=$pool -Dexample.markers="${APK_MARKERS:-}" com.valtavo.example.Host
