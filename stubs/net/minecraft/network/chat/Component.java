// Stand-in for Minecraft's Component: a text, plain or translated from the loaded language.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@FunctionalInterface
public interface Component {
	/** The loaded language: translation key to text, as in a mod's lang/en_us.json. */
	Map<String, String> LANGUAGE = new HashMap<>();

	String getString();

	static Component literal(String text) {
		return () -> text;
	}

	static Component empty() {
		return literal("");
	}

	/** A translated text; arguments fill its %s, a component argument as its own text. */
	static Component translatable(String key, Object... args) {
		return () -> String.format(LANGUAGE.getOrDefault(key, key),
			Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
	}
}
