// Stand-in for com.mojang.brigadier.CommandDispatcher, which can't be had here.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        Result<S> best = parseNodes(root, command, context);
        return new ParseResults<>(best.context, best.reader, best.error);
    }

    private record Result<S>(CommandContextBuilder<S> context, StringReader reader, CommandSyntaxException error) {
    }

    /** A literal that matches the next word is the only candidate; otherwise every argument child is tried. */
    private Result<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        List<CommandNode<S>> candidates = new ArrayList<>();
        String word = nextWord(original);
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode) {
            candidates.add(literal);
        } else {
            for (CommandNode<S> child : node.getChildren()) {
                if (!(child instanceof LiteralCommandNode)) {
                    candidates.add(child);
                }
            }
        }
        Result<S> best = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(contextSoFar.getSource())) {
                continue;
            }
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                // Only the last argument error is kept here, while Brigadier's ParseResults keeps
                // one exception per failed node.
                error = e;
                continue;
            }
            context.withCommand(child.getCommand());
            Result<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, context);
            } else {
                result = new Result<>(context, reader, null);
            }
            if (best == null || (!result.reader.canRead() && best.reader.canRead())) {
                best = result;
            }
        }
        return best != null ? best : new Result<>(contextSoFar, original, error);
    }

    private static String nextWord(StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        return space < 0 ? rest : rest.substring(0, space);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            // Any stored error is thrown here; Brigadier rethrows a node's error only when exactly
            // one node failed, and otherwise reports an unknown command or argument.
            if (parse.getError() != null) {
                throw parse.getError();
            }
            throw CommandSyntaxException.at(reader, reader.getCursor() == 0 ? "Unknown command" : "Incorrect argument for command");
        }
        if (parse.getContext().getCommand() == null) {
            throw CommandSyntaxException.at(reader, "Unknown or incomplete command, see below for error");
        }
        // Runs only the single matched command; Brigadier also follows redirects and forks and can
        // sum several results.
        return parse.getContext().getCommand().run(parse.getContext().build(reader.getString()));
    }
}
