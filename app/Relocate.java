// Renames the relocated IntelliJ packages of an embeddable-compiler plugin jar back to com.intellij,
// so that kotlin-maven-plugin's plain compiler loads it: java -cp <asm> Relocate.java <in.jar> <out.jar>
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Relocate {
    /**
     * Class names whose internal form starts with this prefix are renamed; all other names pass
     * through unchanged.
     */
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only the leading org/jetbrains/kotlin/ is cut, so
                // org/jetbrains/kotlin/com/intellij/psi/PsiFile becomes com/intellij/psi/PsiFile.
                return name.startsWith(FROM) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (JarFile in = new JarFile(args[0]);
             JarOutputStream out = new JarOutputStream(new FileOutputStream(args[1]))) {
            for (JarEntry e : java.util.Collections.list(in.entries())) {
                byte[] bytes = in.getInputStream(e).readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0, ASM recomputes neither frames nor max stack; renaming leaves
                    // the bytecode as it was, so the input's frames and stack sizes are carried
                    // over, with their names remapped.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // Non-class entries, the manifest included, are copied byte for byte, and every
                // entry keeps its name.
                out.putNextEntry(new JarEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
