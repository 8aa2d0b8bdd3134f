package renbevio.app.com.renbevio.main.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and folders into one zip archive. Each entry is named from its source's own name
 * down, so a file gives "renbevio.db" and a folder "encf/a.jpg".
 */
public class ZipFiles {

    public static void packZip(File output, List<File> sources) throws IOException {
        File parent = output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(output))) {
            for (File source : sources) {
                if (source.exists()) {
                    addToZip(zipOut, source, source.getName());
                }
            }
        }
    }

    private static void addToZip(ZipOutputStream zipOut, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zipOut, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zipOut.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                zipOut.write(buffer, 0, length);
            }
        }
        zipOut.closeEntry();
    }
}
