#!/usr/bin/env bash
# build-resources.sh TARGET aars|resources|keystore
# aars: unpacks the aars' classes (main ones into TARGET/classes).
# resources: builds the app's resources with aapt2 into TARGET/resources.ap_, keeping R.java's ids.
# keystore: makes TARGET/cms.jks for the CMS replacement (stubs/server): a key pair (alias cms,
#   password changeit) whose certificate names every host of stubs/hosts, and the same certificate
#   as a trusted entry, so the file is both the server's key store and the JVM's trust store.
set -e
cd "$(dirname "$0")"
t=$1
if [ "$2" = aars ]; then
  mkdir -p $t/classes
  for a in imagezoom stickylistheaders; do
    unzip -qo $t/aar/$a.aar classes.jar -d $t/aar/$a && unzip -qo $t/aar/$a/classes.jar -d $t/classes
  done
  unzip -qo $t/aar/stickylistheaders.aar 'res/*' -d $t/aar/stickylistheaders
  unzip -qo $t/aar/monitor.aar classes.jar -d $t/aar/monitor
  exit 0
fi
if [ "$2" = keystore ]; then
  ks=$t/cms.jks
  if [ -f $ks ] && [ $ks -nt stubs/hosts ]; then exit 0; fi
  mkdir -p $t
  rm -f $ks $t/cms.crt
  san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' stubs/hosts)ip:127.0.0.1
  {
    keytool -genkeypair -alias cms -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=CMS replacement" \
      -ext "SAN=$san" -storetype JKS -keystore $ks -storepass changeit -keypass changeit &&
    keytool -exportcert -alias cms -keystore $ks -storepass changeit -file $t/cms.crt &&
    keytool -importcert -noprompt -alias cms-trusted -file $t/cms.crt -keystore $ks -storepass changeit
  } > $t/cms-keytool.log 2>&1 || { cat $t/cms-keytool.log; rm -f $ks; exit 1; }
  exit 0
fi
mkdir -p $t/res
awk -v pkg=com.galnevel.humble '/static final class [a-z]+ \{/{t=$5} /int [A-Za-z0-9_]+ = [0-9]+;/{n=$5; v=$7; sub(";","",v); printf "%s:%s/%s = 0x%08x\n", pkg, t, n, v}' \
  src/main/java/com/galnevel/humble/R.java > $t/res/ids.txt
rm -rf $t/res/res.zip $t/res/lib.zip $t/res/gen
aapt2 compile --dir src/main/res -o $t/res/res.zip
# the sticky-headers library's own attributes, and its R class (the app's R stays R.java)
aapt2 compile --dir $t/aar/stickylistheaders/res -o $t/res/lib.zip
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids $t/res/ids.txt --auto-add-overlay \
  --extra-packages se.emilsjolander.stickylistheaders --java $t/res/gen $t/res/lib.zip $t/res/res.zip
mkdir -p $t/classes
javac -d $t/classes $t/res/gen/se/emilsjolander/stickylistheaders/R.java
