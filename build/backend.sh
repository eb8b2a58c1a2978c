#!/usr/bin/env bash
# Settings for the stand-in backend (stubs/com/norraren/backend): a JVM hosts file that maps every host name
# the code names in an http(s) URL to this machine, and a self-signed certificate for all of them (key store
# for the stand-in, trust store for the app's HTTP clients). Both are set by -Djdk.net.hosts.file and
# -Djavax.net.ssl.trustStore (pom.xml: backend.jvm). The key pair is made again only when the names change.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/backend
# a loopback address of this checkout's own, so that two checkouts can run their tests at once
addr=127.0.0.$(( $(pwd | cksum | cut -d" " -f1) % 250 + 2 ))
mkdir -p "$out"
hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main | sed -E 's#^https?://##; s/\.$//' | tr 'A-Z' 'a-z' \
  | grep -vE '^[0-9.]+$' | grep '\.' | sort -u)
{ echo "$addr localhost"; for h in $hosts; do echo "$addr $h"; done; } > "$out/hosts.new"
if [ -f "$out/hosts" ] && [ -f "$out/keys.p12" ] && [ -f "$out/trust.p12" ] && cmp -s "$out/hosts" "$out/hosts.new"; then
  rm "$out/hosts.new"; exit 0
fi
mv "$out/hosts.new" "$out/hosts"
rm -f "$out/keys.p12" "$out/trust.p12" "$out/backend.cer"
san=$(printf 'dns:%s,' localhost $hosts); san=${san%,}
keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stand-in backend" -ext "SAN=$san" \
  -keystore "$out/keys.p12" -storetype PKCS12 -storepass backend -keypass backend >/dev/null 2>&1
keytool -exportcert -rfc -alias backend -keystore "$out/keys.p12" -storepass backend -file "$out/backend.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias backend -file "$out/backend.cer" \
  -keystore "$out/trust.p12" -storetype PKCS12 -storepass backend >/dev/null 2>&1
echo "backend: $(grep -c . "$out/hosts") host names, key store and trust store in $out"
