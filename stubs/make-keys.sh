#!/usr/bin/env bash
# Stand-in TLS key for the app's https hosts (api.example and the account pages' hosts): a self-signed key for the stand-in
# backend and a trust store holding its certificate, made once per build folder.
# Usage: make-keys.sh DIR KEYTOOL
set -e
dir=$1
keytool=${2:-keytool}
[ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/server.cer"
"$keytool" -genkeypair -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=api.example -ext SAN=dns:api.example,dns:www.app-backend.example,dns:app-backend.example,dns:www.cricketapp.example
"$keytool" -exportcert -keystore "$dir/server.p12" -storepass changeit -alias standin -file "$dir/server.cer"
"$keytool" -importcert -noprompt -keystore "$dir/trust.p12" -storetype PKCS12 -storepass changeit \
  -alias standin -file "$dir/server.cer"
