#!/usr/bin/env bash
# Makes the TLS key store of the server replacement (stubs/server) and the trust store the test JVM uses, with a
# self-signed certificate whose subject alternative names are the hosts listed in build/hosts.
# usage: build/server-cert.sh [target dir]   (default: target) -> <target>/stubserver/{server.p12,truststore.p12}
# Test JVM: -Djdk.net.hosts.file=build/hosts -Djavax.net.ssl.trustStore=<target>/stubserver/truststore.p12
#           -Djavax.net.ssl.trustStorePassword=changeit -Dstubserver.keystore=<target>/stubserver/server.p12
set -eu
cd "$(dirname "$0")/.."
TARGET=${1:-target}
OUT="$TARGET/stubserver"
PASS=changeit
mkdir -p "$OUT"
SAN=$(grep -v '^\s*#' build/hosts | awk 'NF >= 2 {print "dns:" $2}' | sort -u | paste -sd, -)
STAMP=$(printf '%s' "$SAN" | md5sum | cut -d' ' -f1)
if [ -f "$OUT/server.p12" ] && [ -f "$OUT/truststore.p12" ] && [ "$(cat "$OUT/hosts.md5" 2>/dev/null)" = "$STAMP" ]; then
  exit 0
fi
rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.cer"
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
  -ext "SAN=$SAN" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
keytool -exportcert -alias stubserver -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/server.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias stubserver -file "$OUT/server.cer" -keystore "$OUT/truststore.p12" \
  -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1
printf '%s' "$STAMP" > "$OUT/hosts.md5"
echo "server-cert: $OUT/server.p12 and $OUT/truststore.p12 for $(echo "$SAN" | tr ',' '\n' | wc -l) hosts"
