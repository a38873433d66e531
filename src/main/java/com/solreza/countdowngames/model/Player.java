/*
 * Holds a player's name and color as an immutable pair; the constructor rejects null for either,
 * so both getters return non-null strings.
 */
package com.solreza.countdowngames.model;

import kotlin.jvm.internal.Intrinsics;

public final class Player {

    private final String name;

    private final String color;

    public Player(String name, String color) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(color, "color");
        this.name = name;
        this.color = color;
    }

    public final String getColor() {
        return color;
    }

    public final String getName() {
        return name;
    }

}
