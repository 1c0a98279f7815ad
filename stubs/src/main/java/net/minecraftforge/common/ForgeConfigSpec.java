// Stand-in for Forge's ForgeConfigSpec: typed values kept in a TOML file through night-config; bad or missing values take their default.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return file != null;
    }

    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        config.load();
        for (ConfigValue<?> value : values) {
            value.read(config.get(value.key));
        }
        file = config;
        save();
    }

    public void unload() {
        file = null;
    }

    public void save() {
        for (ConfigValue<?> value : values) {
            file.set(value.key, value.get());
            file.setComment(value.key, " " + value.comment);
        }
        file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, defaultValue, comment));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            // Out-of-range numbers take the default here; Forge clamps them to the nearer bound
            // instead.
            return add(new IntValue(key, defaultValue, comment + "\n Range: " + min + " ~ " + max,
                    raw -> raw instanceof Number n && n.doubleValue() == n.intValue() && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            // As with the int range, out-of-range values take the default, not the nearer bound.
            return add(new DoubleValue(key, defaultValue, comment + "\n Range: " + min + " ~ " + max,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String key;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String key, T defaultValue, String comment, Function<Object, T> reader) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
            this.value = defaultValue;
        }

        private void read(Object raw) {
            T read = reader.apply(raw);
            value = read != null ? read : defaultValue;
        }

        /**
         * This works before load and returns the default; Forge's get throws IllegalStateException
         * until the config is loaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, boolean defaultValue, String comment) {
            super(key, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, int defaultValue, String comment, Function<Object, Integer> reader) {
            super(key, defaultValue, comment, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String key, double defaultValue, String comment, Function<Object, Double> reader) {
            super(key, defaultValue, comment, reader);
        }
    }
}
