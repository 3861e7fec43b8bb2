// Stand-in for com.mojang.brigadier.ParseResults, which can't be had here.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final CommandSyntaxException error;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader, CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.error = error;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }

    /** The whole input, its cursor where parsing stopped. */
    public StringReader getReader() {
        return reader;
    }

    /** The error of the furthest failed argument, if parsing stopped early. */
    public CommandSyntaxException getError() {
        return error;
    }
}
