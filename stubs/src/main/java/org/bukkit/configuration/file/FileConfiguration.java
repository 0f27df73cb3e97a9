// Stand-in for the Bukkit API: a YAML file's values, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /**
     * Holds top-level keys only; a dotted path is not followed into nested sections as in Bukkit.
     */
    private final Map<String, Object> values = new HashMap<>();

    public FileConfiguration(File file) throws IOException {
        try (FileReader reader = new FileReader(file)) {
            Map<String, Object> read = new Yaml().load(reader);
            if (read != null) {
                values.putAll(read);
            }
        }
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number value ? value.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return values.get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }
}
