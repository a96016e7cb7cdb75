/* Stand-in for Minecraft's Component, which no registry serves: plain text. */
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) { return new Component(text); }
    public static Component empty() { return new Component(""); }
    public String getString() { return text; }
}
