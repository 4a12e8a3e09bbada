# Unpacks the AARs that Maven copied (classes into the class folders), then makes the R classes
# and the resource package that Robolectric loads with Debian's aapt.
set -e
cd target
rm -rf aar/x r && mkdir -p r aar/x classes test-classes
res= packages=
for aar in aar/*/*.aar; do
  dir=aar/x/$(basename "$aar" .aar) && out=classes && [[ $aar == aar/test/* ]] && out=test-classes
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads <id name="x"/> only as <item type="id" name="x"/>
    [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"
    res="$res -S $dir/res"
    packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J r --extra-packages "${packages#:}"
