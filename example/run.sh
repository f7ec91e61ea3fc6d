#!/usr/bin/env bash
# Builds, starts the stand-in server and runs the example game under Robolectric, with the settings
# that point the SDK at that server. Reads the player's commands from standard input (see README).
# --pool runs the pool framework's game instead.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
java -cp target/classes stubserver.StandInServer target/server-key.jks >&2 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 2
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  -Djdk.net.hosts.file=target/hosts -Djavax.net.ssl.trustStore=target/server.jks \
  -Djavax.net.ssl.trustStorePassword=changeit -Drobolectric.usePreinstrumentedJars=false \
  -Dexample.pool="$([ "${1:-}" = --pool ] && echo true || echo false)" com.valtavo.example.Host
