package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Stand-in for the device's dex file under Robolectric, which has none: entries() lists the
 * classes found in the class path's directories, so that Sugar finds its record classes and
 * creates their tables itself.
 */
@Implements(DexFile.class)
public class ClassPathDexFile extends ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() {
        // Unlike DexFile, which lists the classes inside its own dex file, this lists the .class
        // files under the class path's directories and skips jars.
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File root = new File(entry);
            if (root.isDirectory())
                collect(root, "", names);
        }
        return Collections.enumeration(names);
    }

    private static void collect(File dir, String prefix, List<String> names) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory())
                collect(file, prefix + file.getName() + ".", names);
            else if (file.getName().endsWith(".class"))
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
        }
    }
}
