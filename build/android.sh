#!/bin/bash
# Android steps of the Maven build that no Maven plugin does here:
#   unpack <basedir> <tool class path>
#                     unpack the AARs that dependency:copy-dependencies put in target/aar-files (main) and
#                     target/aar-test-files (tests), put their classes on the class path and make their res
#                     readable by Debian's aapt (v1); ARouter's API is relocated from the support library
#                     to AndroidX (jarjar), as are its route compiler (below);
#   aapt <basedir>    make R for the app's and the AARs' packages and the resource apk that Robolectric loads;
#   compile <basedir> <class path> <kotlin compiler class path>
#                     compile the sources listed in target/main-sources.txt: Kotlin 1.7.22 with
#                     kotlinx.android.synthetic first, then ARouter's route compiler over the @Route
#                     classes, then Java, all into target/classes.
set -e
cmd=$1; base=$(cd "$2" && pwd); t=$base/target
case $cmd in
unpack)
  # Unpacked again (and everything compiled again) only when the build itself changed.
  if [ -f "$t/unpack.stamp" ] && [ -z "$(find "$base/pom.xml" "$base/build" -newer "$t/unpack.stamp" -print -quit)" ]; then exit 0; fi
  rm -rf "$t/aars" "$t/aars-test" "$t/classes" "$t/compile.stamp"; mkdir -p "$t/aars" "$t/aars-test" "$t/classes" "$t/test-classes"
  for kind in main test; do
    if [ $kind = main ]; then src=$t/aar-files; dst=$t/aars; out=$t/classes; else src=$t/aar-test-files; dst=$t/aars-test; out=$t/test-classes; fi
    [ -d "$src" ] || continue
    for a in "$src"/*.aar; do
      d=$dst/$(basename "$a" .aar); mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }; done
    done
  done
  relocate() { java -cp "$3" org.pantsbuild.jarjar.Main process "$base/build/arouter-androidx.rules" "$1" "$2"; }
  for a in "$t"/aars/arouter-api-*; do relocate "$a/classes.jar" "$t/arouter-api.jar" "$3"; unzip -q -o "$t/arouter-api.jar" -d "$t/classes" -x 'META-INF/*' || [ $? = 11 ]; done
  relocate "$(tr ':' '\n' <<<"$3" | grep '/arouter-compiler-' | head -1)" "$t/arouter-compiler.jar" "$3"
  # aapt v1 does not know the newer forms that some AARs use.
  find "$t/aars" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<attr\s+format="[^"]*"\s+name="(android:[^"]*)"/<attr name="$1"/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    s/<dimen name="([^"]*)">(-?[\d.]+%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
    s/\@android:color\/system_[a-z_0-9]+/#FF808080/g;'
  find "$t/aars" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
  touch "$t/unpack.stamp"
  ;;
aapt)
  mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
  res=(-S "$base/src/main/res"); pk=com.norvetra.ex.order:com.norvetra.ex.user:com.norvetra.rider.sdk.base.module:com.norvetra.rider.sdk.ui:com.norvetra.rider.map:com.norvetra.rider.sdk.wheel:com.youth.banner
  for d in "$t"/aars/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk=$pk:$p
    fi
  done
  aapt package -f -m --auto-add-overlay --non-constant-id -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pk" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
  printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.norvetra.ex\n' \
    "$t/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
  ;;
compile)
  if [ -f "$t/compile.stamp" ] && [ -z "$(find "$base/src/main" "$base/stubs/libs" -newer "$t/compile.stamp" -print -quit)" ]; then
    echo "main classes up to date"; exit 0
  fi
  cp=$3; kcp=$4; kout=$t/kotlin-classes; rm -rf "$kout"; mkdir -p "$kout"
  aa=$(tr ':' '\n' <<<"$cp" | grep '/android-all-' | head -1)
  # android-all carries kotlin_module files of a newer Kotlin than 1.7 reads.
  if [ ! -f "$t/android-all-nokm.jar" ]; then cp "$aa" "$t/aa.tmp"; zip -q -d "$t/aa.tmp" 'META-INF/*.kotlin_module' || true; mv "$t/aa.tmp" "$t/android-all-nokm.jar"; fi
  kcpath=$(tr ':' '\n' <<<"$cp" | grep -v '/android-all-' | paste -sd:):$t/android-all-nokm.jar
  ext=$(tr ':' '\n' <<<"$kcp" | grep '/kotlin-android-extensions-' | head -1)
  grep -v '^$' "$t/main-sources.txt" > "$t/kotlin-sources.txt"
  grep '\.java$' "$t/main-sources.txt" > "$t/java-sources.txt" || true
  rm -rf "$t/generated-sources/arouter"; mkdir -p "$t/generated-sources/arouter"
  if grep -q '\.kt$' "$t/kotlin-sources.txt"; then
    java -Xmx2g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$kout" -cp "$kcpath" \
      -no-stdlib -no-reflect -jvm-target 11 -nowarn \
      -Xnullability-annotations=@android.annotation:warn -Xnullability-annotations=@androidx.annotation:warn \
      -Xplugin="$ext" -P "plugin:org.jetbrains.kotlin.android:package=com.norvetra.ex,plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res" \
      @"$t/kotlin-sources.txt"
  fi
  routes=$(cd "$kout" && grep -rl 'Lcom/alibaba/android/arouter/facade/annotation/Route;' --include='*.class' . | sed 's|^\./||; s|\.class$||; s|/|.|g')
  if [ -n "$routes" ]; then
    pp=$t/arouter-compiler.jar:$(tr ':' '\n' <<<"$kcp" | grep -v '/arouter-compiler-' | paste -sd:)
    javac -J-Xmx1g -proc:only -processorpath "$pp" -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor \
      -AAROUTER_MODULE_NAME=app -s "$t/generated-sources/arouter" -d "$t/generated-sources/arouter" -cp "$kout:$cp" $routes
    find "$t/generated-sources/arouter" -name '*.java' >> "$t/java-sources.txt"
  fi
  javac -J-Xmx2g -nowarn -encoding UTF-8 -source 11 -target 11 -Xlint:none -proc:none -d "$t/classes" -cp "$kout:$cp" @"$t/java-sources.txt"
  cp -r "$kout"/. "$t/classes"/
  touch "$t/compile.stamp"
  ;;
esac
