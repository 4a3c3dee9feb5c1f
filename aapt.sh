# Unpacks the AARs that Maven copied to target/aar onto the class path and makes R and the resources APK.
set -e
T=$PWD/target
RES=""; PKGS=""
for f in "$T"/aar/*.aar; do
  case "$f" in *afollestad*) java -cp "$T/jetifier/*" build/Jetify.java "$f" "$T/jetified.aar" 2>/dev/null; [ -f "$T/jetified.aar" ] && mv "$T/jetified.aar" "$f" ;; esac
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # materialprogressbar, which only material-dialogs' progress dialogs use, is not served: the app shows none.
  rm -f "$d"/res/layout*/md_*progress*.xml
  case "$f" in */androidx.test*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  mkdir -p "$out"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ -d "$d/res" ] && { find "$d/res" -path '*/values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +; RES="$RES -S $d/res"; }
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
rm -f "$T"/classes/module-info.class "$T"/test-classes/module-info.class
mkdir -p "$T/generated-sources/r"
# aapt2 (Debian's aapt package ships it): unlike aapt it places the attr ids that res/values/public.xml pins.
# Libraries are linked first and the app last, so the app's resources override theirs.
rm -rf "$T/flat"; mkdir -p "$T/flat"; LINK=""; n=0
for r in $RES src/main/res; do
  [ "$r" = -S ] && continue
  n=$((n+1)); aapt2 compile --dir "$r" -o "$T/flat/$n.zip"; LINK="$LINK -R $T/flat/$n.zip"
done
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml $LINK \
  -I /usr/share/android-framework-res/framework-res.apk --java "$T/generated-sources/r" \
  --extra-packages "${PKGS#:}" -o "$T/resources.ap_"
