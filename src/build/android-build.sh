#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#  1. puts AAR classes.jar contents on the classpath (main AARs -> target/classes, test AARs -> target/test-classes)
#  2. aapt: links app res + all AAR res against framework-res.apk (API 29) -> R.java (+ R for every lib package) and resources.ap_
#  3. makes a self-signed TLS cert (SAN for the school's *.example hosts), a truststore and a hosts file for the
#     server stand-in in stubs/server, the tests and the README's start
set -euo pipefail
BASE=$1; T=$2; ANDROID_JAR=$3
AAR=$T/aar
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/tls"

# explode the copied .aar files (dependency:copy-dependencies put them in aar/main and aar/test)
for kind in main test; do
  for a in "$AAR/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d="$AAR/$kind/$(basename "$a" .aar)"; rm -rf "$d"
    # test-scope copy also contains the main AARs: keep only test-only ones there
    if [ "$kind" = test ] && [ -f "$AAR/main/$(basename "$a")" ]; then continue; fi
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
  done
done
# unzip jar contents (minus META-INF) into a classes dir; unzip exits 11 when the -x pattern matched nothing
unjar() { [ -f "$1" ] || return 0; unzip -qo "$1" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
pkgs=(); resargs=()
for d in "$AAR"/main/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do unjar "$j" "$T/classes"; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); pkgs+=("$p"); fi
done
for d in "$AAR"/test/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do unjar "$j" "$T/test-classes"; done
done
# aapt (v1) does not know the aapt2 shorthand <id name="x"/> used by newer AARs
grep -rlE '<id name=' "$AAR"/main/*/res/values* 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resargs[@]}" \
  -I "$ANDROID_JAR" \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

# TLS material for the server stand-in
cd "$T/tls"
if [ ! -f server.p12 ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=exam-portal.example" \
    -ext "SAN=dns:portal.example,dns:exam-portal.example,dns:school.example,dns:vjvschool.example,dns:school-portal.example,dns:localhost,ip:127.0.0.1" \
    -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias server -keystore server.p12 -storepass changeit -file server.crt >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file server.crt \
    -keystore truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
printf '127.0.0.1 localhost portal.example exam-portal.example school.example vjvschool.example school-portal.example\n' > hosts
