#!/bin/sh
# Unpack AARs (copied to target/aars by maven-dependency-plugin) and run aapt v1.
set -eu
FRAMEWORK_RES="$1"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES_ARGS=""
PKGS="com.appshell.webapp"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  unzip -q -o "$aar" -d "$d"
  # library classes -> target/classes (javac + surefire classpath)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  # aapt v1 cannot read some aapt2-only constructs found in AARs:
  #  <id name="x"/>                       -> <item type="id" name="x"/>
  #  <attr format="float" name="android:alpha"/> inside declare-styleable ("already defined")
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
    #  forward references "@id/x" to an id declared later in the same layout -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  # library resources + package name (an R class is needed only for AARs that have resources)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS="$RES_ARGS -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $RES_ARGS \
  -A src/main/assets \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  --extra-packages "$PKGS"
# test-only AARs (androidx.test:monitor, ...): classes only, onto the test classpath
mkdir -p "$T/test-classes"
for aar in "$T"/test-aars/*.aar; do
  if [ -f "$aar" ]; then unzip -p "$aar" classes.jar > "$T/test-aar.jar"; unzip -q -o "$T/test-aar.jar" -d "$T/test-classes"; fi
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
# MainActivity's static { System.loadLibrary("tbs") }: Robolectric does not intercept it, so a
# stand-in libtbs.so (stubs/, built here) goes on java.library.path (surefire's argLine).
mkdir -p "$T/native"
cc -shared -fPIC -o "$T/native/libtbs.so" stubs/tbs/tbs.c
