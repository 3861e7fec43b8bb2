/*
 * Turns Markdown text into a list of MarkdownElement records, then lays those records out top to
 * bottom on a GuiGraphics surface. parseMarkdown walks the input one line at a time. It gathers
 * fenced code and pipe tables across several lines and hands every other line to parseLine, which
 * picks one block kind and runs parseInlineMarkdown to build styled pieces and record links.
 * renderMarkdown dispatches on each element's type code, either to a block renderer or to the
 * shared wrap-and-slice text path, and advances a running y coordinate that each renderer returns.
 * The returned RenderResult carries link hit boxes and image positions in screen coordinates, plus
 * the total height used.
 */
package net.dalravan.bluearchivescraft.client.markdown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * 简单的Markdown渲染器，用于在Minecraft中显示格式化文本
 * 支持标题、粗体、斜体、代码、删除线、链接、图片、引用块、水平分割线、列表等基本Markdown语法
 */
public class MarkdownRenderer {
    
    /**
     * The lazy group stops at the first closing pair, so "**a** and **b**" gives two bold matches
     * rather than one spanning both.
     */
    private static final Pattern BOLD_PATTERN = Pattern.compile("\\*\\*(.*?)\\*\\*");
    /**
     * The lookbehind and lookahead stop a single star from pairing with half of a double star, and
     * the content may hold no star at all, so "*a*" matches while "**a**" does not.
     */
    private static final Pattern ITALIC_PATTERN = Pattern.compile("(?<!\\*)\\*([^\\*]+?)\\*(?!\\*)");
    private static final Pattern BOLD_ITALIC_PATTERN = Pattern.compile("\\*\\*\\*(.*?)\\*\\*\\*");
    private static final Pattern CODE_PATTERN = Pattern.compile("`(.*?)`");
    private static final Pattern CODE_BLOCK_PATTERN = Pattern.compile("```(\\w*)\\n([\\s\\S]*?)```");
    /**
     * Needs one to six hashes and then whitespace, so "#title" and a seven-hash line both fall
     * through to plain text.
     */
    private static final Pattern HEADER_PATTERN = Pattern.compile("^(#{1,6})\\s+(.+)$");
    private static final Pattern STRIKETHROUGH_PATTERN = Pattern.compile("~~(.*?)~~");
    private static final Pattern LINK_PATTERN = Pattern.compile("\\[([^\\]]+)\\]\\(([^\\)]+)\\)");
    private static final Pattern IMAGE_PATTERN = Pattern.compile("!\\[([^\\]]*)\\]\\(([^\\)]+)\\)"); // 图片
    /**
     * The run of '>' characters becomes the nesting level: ">>> hi" gives level 3 and content
     * "hi".
     */
    private static final Pattern QUOTE_PATTERN = Pattern.compile("^(>+)\\s*(.*)$"); // 引用块
    /**
     * The whole line must be exactly three marker characters plus trailing spaces, so "----" does
     * not match and is parsed as ordinary text.
     */
    private static final Pattern HORIZONTAL_RULE_PATTERN = Pattern.compile("^(---|\\*\\*\\*|___)\\s*$"); // 水平分割线
    /**
     * Group 1 is the leading whitespace that sets the indent, group 2 the marker ("-", "*", "+" or
     * digits with a dot), and group 3 the item text after at least one space.
     */
    private static final Pattern LIST_PATTERN = Pattern.compile("^(\\s*)([-*+]|\\d+\\.)\\s+(.+)$"); // 无序和有序列表
    /**
     * Any line that starts and ends with a pipe, ignoring outer spaces, counts as a row; group 1
     * is everything between the outer pipes.
     */
    private static final Pattern TABLE_ROW_PATTERN = Pattern.compile("^\\s*\\|(.+)\\|\\s*$"); // 表格行
    /**
     * Between the outer pipes only spaces, dashes, colons and pipes are allowed, so "| :-- | --:
     * |" matches while a row with letters does not.
     */
    private static final Pattern TABLE_SEPARATOR_PATTERN = Pattern.compile("^\\s*\\|([\\s\\-:|]+)\\|\\s*$"); // 表格分隔符
    /**
     * A backslash and the single character after it, excluding a line break, form one escape whose
     * output is that character alone.
     */
    private static final Pattern ESCAPE_PATTERN = Pattern.compile("\\\\(.)"); // 转义字符
    
    // 使用静态类来存储元素内容
    public static class MarkdownElement {
        public final Component component;
        public final int type; // 0: 普通文本, 1-6: 标题级别, -1: 代码块, -2: 引用块, -3: 水平线, -4: 列表项, -5: 表格
        public final List<LinkInfo> links;
        public final List<ImageInfo> images;
        /**
         * For code blocks this holds the fence language, for list items the marker, for quotes the
         * unstyled text, and for tables the column alignments joined with commas.
         */
        public final String rawContent; // 原始内容，用于特殊渲染（如代码块的语言）
        /**
         * Quotes store their count of '>' here, and list items store their leading whitespace
         * length divided by two.
         */
        public final int indentLevel; // 缩进级别（用于列表和引用）
        
        // 构造函数
        public MarkdownElement(Component component, int type) {
            // Delegates with fresh empty link and image lists, an empty rawContent and indent 0.
            this(component, type, new ArrayList<>(), new ArrayList<>(), "", 0);
        }
        
        // 完整构造函数
        public MarkdownElement(Component component, int type, List<LinkInfo> links, List<ImageInfo> images) {
            this(component, type, links, images, "", 0);
        }
        
        // 完整构造函数带所有参数
        public MarkdownElement(Component component, int type, List<LinkInfo> links, List<ImageInfo> images, String rawContent, int indentLevel) {
            this.component = component;
            this.type = type;
            // Null inputs are replaced with empty lists and an empty string, so renderers can
            // iterate over links and images and call isEmpty on rawContent without null checks.
            this.links = links != null ? links : new ArrayList<>();
            this.images = images != null ? images : new ArrayList<>();
            this.rawContent = rawContent != null ? rawContent : "";
            this.indentLevel = indentLevel;
        }
    }
    
    // 语法高亮规则
    private static final Map<String, Pattern[]> SYNTAX_PATTERNS = new HashMap<>();
    /**
     * Each colour array is indexed in step with the pattern array under the same key: colors[i]
     * paints matches of patterns[i]. Every language registered here has equal lengths, and any new
     * language must keep them equal.
     */
    private static final Map<String, Integer[]> SYNTAX_COLORS = new HashMap<>();
    
    static {
        // Java语法高亮规则
        SYNTAX_PATTERNS.put("java", new Pattern[]{
            Pattern.compile("\\b(public|private|protected|static|final|abstract|class|interface|extends|implements|import|package|void|int|long|double|float|boolean|char|String|return|if|else|for|while|do|switch|case|break|continue|try|catch|finally|throw|throws|new|this|super|null|true|false)\\b"), // 关键字
            Pattern.compile("\"[^\"]*\""), // 字符串
            Pattern.compile("//.*$|/\\*[\\s\\S]*?\\*/"), // 注释
            Pattern.compile("\\b\\d+(\\.\\d+)?[fFdDlL]?\\b"), // 数字
            Pattern.compile("@\\w+") // 注解
        });
        // The fifth Java colour belongs to the annotation pattern; the other languages stop at
        // four or three entries.
        SYNTAX_COLORS.put("java", new Integer[]{0xFF569CD6, 0xFFCE9178, 0xFF6A9955, 0xFFB5CEA8, 0xFFDADADA}); // 蓝色、橙色、绿色、浅绿、浅灰
        
        // JavaScript语法高亮规则
        SYNTAX_PATTERNS.put("javascript", new Pattern[]{
            Pattern.compile("\\b(var|let|const|function|return|if|else|for|while|do|switch|case|break|continue|try|catch|finally|throw|new|this|null|undefined|true|false|class|extends|import|export|default|async|await)\\b"), // 关键字
            Pattern.compile("\"[^\"]*\"|'[^']*'|`[^`]*`"), // 字符串
            Pattern.compile("//.*$|/\\*[\\s\\S]*?\\*/"), // 注释
            Pattern.compile("\\b\\d+(\\.\\d+)?\\b") // 数字
        });
        SYNTAX_COLORS.put("javascript", new Integer[]{0xFF569CD6, 0xFFCE9178, 0xFF6A9955, 0xFFB5CEA8}); // 蓝色、橙色、绿色、浅绿
        
        // Python语法高亮规则
        SYNTAX_PATTERNS.put("python", new Pattern[]{
            Pattern.compile("\\b(def|class|import|from|as|if|elif|else|for|while|try|except|finally|with|return|yield|pass|break|continue|and|or|not|in|is|None|True|False|self)\\b"), // 关键字
            Pattern.compile("\"[^\"]*\"|'[^']*'|\"\"\"[\\s\\S]*?\"\"\"|'''[\\s\\S]*?'''"), // 字符串
            Pattern.compile("#.*$"), // 注释
            Pattern.compile("\\b\\d+(\\.\\d+)?\\b") // 数字
        });
        SYNTAX_COLORS.put("python", new Integer[]{0xFF569CD6, 0xFFCE9178, 0xFF6A9955, 0xFFB5CEA8}); // 蓝色、橙色、绿色、浅绿
        
        // HTML语法高亮规则
        SYNTAX_PATTERNS.put("html", new Pattern[]{
            Pattern.compile("</?\\w+[^>]*>"), // HTML标签
            Pattern.compile("\\w+=\"[^\"]*\""), // 属性
            Pattern.compile("<!--[\\s\\S]*?-->") // 注释
        });
        SYNTAX_COLORS.put("html", new Integer[]{0xFF569CD6, 0xFF92C5F7, 0xFF6A9955}); // 蓝色、浅蓝、绿色
        
        // CSS语法高亮规则
        SYNTAX_PATTERNS.put("css", new Pattern[]{
            Pattern.compile("\\b[a-zA-Z-]+(?=\\s*:)"), // 属性名
            Pattern.compile("#[0-9a-fA-F]{3,6}|rgb\\([^)]+\\)|rgba\\([^)]+\\)"), // 颜色
            Pattern.compile("/\\*[\\s\\S]*?\\*/"), // 注释
            Pattern.compile("\\.[a-zA-Z][a-zA-Z0-9_-]*|#[a-zA-Z][a-zA-Z0-9_-]*") // 选择器
        });
        SYNTAX_COLORS.put("css", new Integer[]{0xFF9CDCFE, 0xFFCE9178, 0xFF6A9955, 0xFFD7BA7D}); // 浅蓝、橙色、绿色、金色
    }
    
    // 辅助类：语法高亮标记
    private static class SyntaxToken {
        /**
         * Character offsets within a single code line, with start inclusive and end exclusive, as
         * matcher.start() and matcher.end() report them.
         */
        final int start;
        final int end;
        /**
         * An ARGB value taken from SYNTAX_COLORS.
         */
        final int color;
        
        SyntaxToken(int start, int end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }
    }
    
    /**
     * 解析代码语法
     */
    private static List<SyntaxToken> parseSyntaxHighlighting(String code, String language) {
        // Gathers matches of every pattern for the language, then keeps a non-overlapping subset
        // ordered by position, which renderCodeLineWithHighlighting walks from left to right.
        List<SyntaxToken> tokens = new ArrayList<>();
        
        // Keys are lowercase, so a fence written "Java" still finds the Java rules. An empty or
        // unregistered language returns no tokens, and the caller then draws the line in one
        // colour.
        if (!SYNTAX_PATTERNS.containsKey(language.toLowerCase())) {
            return tokens;
        }
        
        Pattern[] patterns = SYNTAX_PATTERNS.get(language.toLowerCase());
        Integer[] colors = SYNTAX_COLORS.get(language.toLowerCase());
        
        // Every pattern runs over the whole line independently, so the same characters can be
        // matched by several patterns before overlaps are resolved.
        for (int i = 0; i < patterns.length; i++) {
            Matcher matcher = patterns[i].matcher(code);
            while (matcher.find()) {
                tokens.add(new SyntaxToken(matcher.start(), matcher.end(), colors[i]));
            }
        }
        
        // 按起始位置排序
        tokens.sort((a, b) -> {
            // Ordering is by start offset first and by length second, so the earlier and then the
            // longer match wins, not the pattern listed first.
            int cmp = Integer.compare(a.start, b.start);
            if (cmp == 0) {
                // 如果起始位置相同，长的在前
                return Integer.compare(b.end - b.start, a.end - a.start);
            }
            return cmp;
        });
        
        // 解决重叠，保留优先级高的
        List<SyntaxToken> resolved = new ArrayList<>();
        // Greedy pass: a token is kept only if it starts at or after the end of the last kept one.
        // For `String s = "int";` the keyword "String" (0-6) and the string literal (11-16) are
        // kept, and the keyword "int" (12-15) inside the quotes is dropped.
        int lastEnd = 0;
        for (SyntaxToken token : tokens) {
            if (token.start >= lastEnd) {
                resolved.add(token);
                lastEnd = token.end;
            }
        }
        
        return resolved;
    }
    
    /**
     * 渲染代码块
     */
    private static int renderCodeBlock(GuiGraphics guiGraphics, Font font, MarkdownElement element, int x, int y, int maxWidth) {
        // Content starts 4 pixels below the box top. This matches the 8 extra pixels in
        // blockHeight: 4 at the top and 4 at the bottom.
        int currentY = y + 4; // 留出一些边距
        int boxColor = 0xFF2D2D2D; // 代码块背景色（深灰色）
        int borderColor = 0xFF404040; // 边框色
        
        // 获取代码内容
        String codeContent = element.component.getString();
        // Each collected line ended with a newline, and String.split drops the trailing empty
        // piece, so "a\nb\n" yields two lines. An empty block still yields one empty line.
        String[] lines = codeContent.split("\n");
        
        // 计算代码块高度
        int blockHeight = lines.length * 9 + 8; // 每行9像素 + 上下边距
        // The language label row adds 12 pixels, the same amount currentY advances past the label
        // below.
        if (!element.rawContent.isEmpty()) { // 如果有语言标识
            blockHeight += 12; // 额外空间用于显示语言
        }
        
        // 绘制代码块背景
        guiGraphics.m_280509_(x, y, x + maxWidth, y + blockHeight, boxColor);
        
        // 绘制边框
        guiGraphics.m_280509_(x, y, x + maxWidth, y + 1, borderColor);
        // The remaining three calls draw one-pixel strips along the bottom, left and right edges,
        // framing the background rectangle drawn before them.
        guiGraphics.m_280509_(x, y + blockHeight - 1, x + maxWidth, y + blockHeight, borderColor);
        guiGraphics.m_280509_(x, y, x + 1, y + blockHeight, borderColor);
        guiGraphics.m_280509_(x + maxWidth - 1, y, x + maxWidth, y + blockHeight, borderColor);
        
        // 绘制语言标识（如果有）
        if (!element.rawContent.isEmpty()) {
            guiGraphics.m_280488_(font, element.rawContent, x + 4, currentY, 0xFF7F7F7F);
            currentY += 12;
        }
        
        // 渲染代码内容
        String language = element.rawContent.toLowerCase();
        // Each line is tokenized on its own, so a highlighting pattern can only match text within
        // a single line.
        for (String line : lines) {
            // 语法高亮渲染代码
            renderCodeLineWithHighlighting(guiGraphics, font, line, language, x + 4, currentY, maxWidth - 8);
            currentY += 9;
        }
        
        // The returned y equals the bottom of the box. Without a language it is y + 4 + 9n + 4 = y
        // + blockHeight; with a language the extra 12 appears on both sides.
        return currentY + 4; // 返回底部位置
    }
    
    /**
     * 渲染带语法高亮的代码行
     */
    private static void renderCodeLineWithHighlighting(GuiGraphics guiGraphics, Font font, String line, String language, int x, int y, int maxWidth) {
        // The line is tokenized per call, so highlighting is recomputed every frame this block is
        // drawn.
        List<SyntaxToken> tokens = parseSyntaxHighlighting(line, language);
        
        if (tokens.isEmpty()) {
            // 没有语法高亮，直接渲染
            guiGraphics.m_280488_(font, line, x, y, 0xFFE0E0E0);
            return;
        }
        
        // 有语法高亮，分段渲染
        int currentX = x;
        // Because the tokens are sorted and never overlap, lastEnd only moves forward and each
        // substring below has a valid range.
        int lastEnd = 0;
        
        for (SyntaxToken token : tokens) {
            // 渲染普通文本部分
            if (token.start > lastEnd) {
                // Text between tokens is drawn in the default light grey, and x then advances by
                // its m_92895_ measure so the next piece follows directly.
                String normalText = line.substring(lastEnd, token.start);
                guiGraphics.m_280488_(font, normalText, currentX, y, 0xFFE0E0E0);
                currentX += font.m_92895_(normalText);
            }
            
            // 渲染高亮部分
            String tokenText = line.substring(token.start, token.end);
            guiGraphics.m_280488_(font, tokenText, currentX, y, token.color);
            // The x position advances by the token's own measure, so pieces sit side by side
            // without gaps or overlaps.
            currentX += font.m_92895_(tokenText);
            
            lastEnd = token.end;
        }
        
        // 渲染剩余的普通文本
        if (lastEnd < line.length()) {
            // Whatever follows the last token, if anything, is drawn in the default colour.
            String remainingText = line.substring(lastEnd);
            guiGraphics.m_280488_(font, remainingText, currentX, y, 0xFFE0E0E0);
        }
    }
    
    // 链接信息类
    public static class LinkInfo {
        public final String text;
        public final String url;
        /**
         * Screen coordinates. parseInlineMarkdown stores zeros here, and renderMarkdown and
         * renderListItem build new LinkInfo objects carrying the positions where the text was
         * actually drawn.
         */
        public final int startX;
        public final int endX;
        public final int y;
        
        public LinkInfo(String text, String url, int startX, int endX, int y) {
            this.text = text;
            this.url = url;
            this.startX = startX;
            this.endX = endX;
            this.y = y;
        }
    }
    
    // 图片信息类
    public static class ImageInfo {
        public final String alt;
        public final String url;
        /**
         * parseLine creates images at 0,0 with a 64 by 64 size, and renderMarkdown copies them
         * with the x and y where the placeholder was drawn.
         */
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        
        public ImageInfo(String alt, String url, int x, int y, int width, int height) {
            this.alt = alt;
            this.url = url;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
    
    // 表格结构信息类
    public static class TableInfo {
        public final List<List<String>> rows;
        public final List<String> alignments; // "left", "center", "right"
        
        public TableInfo(List<List<String>> rows, List<String> alignments) {
            this.rows = rows;
            this.alignments = alignments;
        }
    }
    
    /**
     * 将Markdown字符串解析为可渲染的组件列表
     *
     * @param markdown Markdown格式的字符串
     * @return 解析后的组件列表
     */
    public static List<MarkdownElement> parseMarkdown(String markdown) {
        // Code fence and table state carry over between iterations because both constructs span
        // several input lines.
        List<MarkdownElement> elements = new ArrayList<>();
        // A trailing run of empty lines is dropped by split, so trailing blank lines produce no
        // elements.
        String[] lines = markdown.split("\n");
        boolean inCodeBlock = false;
        StringBuilder codeBlockContent = new StringBuilder();
        String codeBlockLanguage = "";
        boolean inTable = false;
        List<List<String>> tableRows = new ArrayList<>();
        List<String> tableAlignments = new ArrayList<>();
        
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            
            // 处理代码块
            if (line.startsWith("```")) {
                // A fence line toggles the state. Only the backticks at the start of the line are
                // checked; any text after a closing fence is ignored.
                if (inCodeBlock) {
                    // 代码块结束
                    elements.add(new MarkdownElement(
                        Component.m_237113_(codeBlockContent.toString()),
                        -1, // 特殊类型标记代码块
                        new ArrayList<>(),
                        new ArrayList<>(),
                        codeBlockLanguage, // 语言标识
                        0 // 缩进级别
                    ));
                    inCodeBlock = false;
                    codeBlockContent = new StringBuilder();
                    // Resetting the language and buffer here lets a later fence start a fresh
                    // block.
                    codeBlockLanguage = "";
                } else {
                    // 代码块开始
                    inCodeBlock = true;
                    // 提取语言标识
                    codeBlockLanguage = line.substring(3).trim();
                }
                continue;
            }
            
            if (inCodeBlock) {
                // Code lines are kept verbatim with no inline parsing, so Markdown characters
                // inside a fence stay literal.
                codeBlockContent.append(line).append("\n");
                continue;
            }
            
            // Both matchers are built before the branch because the separator check must run
            // before the row check: a separator line such as "|---|" also matches the row pattern.
            Matcher tableRowMatcher = TABLE_ROW_PATTERN.matcher(line);
            Matcher tableSeparatorMatcher = TABLE_SEPARATOR_PATTERN.matcher(line);
            
            // 处理表格（分隔符行也符合表格行格式，需先判断）
            if (tableSeparatorMatcher.matches() && inTable) {
                // 解析表格分隔符，确定对齐方式
                String[] separators = tableSeparatorMatcher.group(1).split("\\|");
                // A colon at both ends gives center, a colon only at the end gives right, and
                // anything else, including ":--" and an empty segment, gives left.
                for (String sep : separators) {
                    String trimmed = sep.trim();
                    if (trimmed.startsWith(":") && trimmed.endsWith(":")) {
                        tableAlignments.add("center");
                    } else if (trimmed.endsWith(":")) {
                        tableAlignments.add("right");
                    } else {
                        tableAlignments.add("left");
                    }
                }
                // Separator lines count only while a table is open. A separator-like line with no
                // header before it falls to the row branch and becomes a row.
                continue;
            } else if (tableRowMatcher.matches()) {
                // 解析表格行
                String[] cells = tableRowMatcher.group(1).split("\\|");
                // "| a | b |" gives group " a | b ", which splits into " a " and " b " and trims
                // to "a" and "b".
                List<String> row = new ArrayList<>();
                for (String cell : cells) {
                    row.add(cell.trim());
                }
                tableRows.add(row);
                inTable = true;
                continue;
            } else {
                // 如果不是表格行且之前在表格中，表示表格结束
                if (inTable && !line.trim().isEmpty()) {
                    // 表格结束，渲染表格
                    if (!tableRows.isEmpty()) {
                        // Clearing afterwards is fine because createTableElement has already
                        // copied every cell into a string.
                        elements.add(createTableElement(tableRows, tableAlignments));
                        tableRows.clear();
                        tableAlignments.clear();
                        // After the table is flushed, this non-table line continues to parseLine
                        // below, so it is not lost.
                        inTable = false;
                    }
                } else if (inTable && line.trim().isEmpty()) {
                    // 空行也可以结束表格
                    if (!tableRows.isEmpty()) {
                        elements.add(createTableElement(tableRows, tableAlignments));
                        tableRows.clear();
                        tableAlignments.clear();
                        inTable = false;
                    }
                    // 添加空行
                    elements.add(new MarkdownElement(
                        Component.m_237113_(""),
                        0
                    ));
                    continue;
                }
            }
            
            // 解析普通行
            elements.add(parseLine(line));
        }
        
        // 如果还在代码块中，添加未闭合的代码块
        if (inCodeBlock) {
            // A fence that is never closed still emits its collected lines as a code block at the
            // end of the input.
            elements.add(new MarkdownElement(
                Component.m_237113_(codeBlockContent.toString()),
                -1,
                new ArrayList<>(),
                new ArrayList<>(),
                codeBlockLanguage,
                0
            ));
        }
        
        // 如果还在表格中，添加表格
        if (inTable && !tableRows.isEmpty()) {
            // A table that runs to the last line is flushed here, since no following line
            // triggered the flush.
            elements.add(createTableElement(tableRows, tableAlignments));
        }
        
        return elements;
    }
    
    /**
     * 创建表格元素
     */
    private static MarkdownElement createTableElement(List<List<String>> rows, List<String> alignments) {
        // 将表格数据转换为字符串数组，使用 " | " 作为分隔符
        StringBuilder tableContent = new StringBuilder();
        // Cells are joined with " | " and rows with newlines, which is exactly the format
        // renderTable splits on. Cells cannot contain a pipe, since they came from splitting on
        // pipes.
        for (int i = 0; i < rows.size(); i++) {
            List<String> row = rows.get(i);
            for (int j = 0; j < row.size(); j++) {
                if (j > 0) tableContent.append(" | ");
                tableContent.append(row.get(j));
            }
            if (i < rows.size() - 1) tableContent.append("\n");
        }
        
        // Alignments are joined with commas into rawContent; an empty alignment list yields "",
        // which renderTable treats as all left-aligned.
        return new MarkdownElement(
            Component.m_237113_(tableContent.toString()),
            -5, // 表格类型
            new ArrayList<>(),
            new ArrayList<>(),
            String.join(",", alignments), // 存储对齐方式
            0 // 缩进级别
        );
    }
    
    /**
     * 解析一行中的Markdown内联元素并返回MarkdownElement
     */
    private static MarkdownElement parseLine(String line) {
        // The same lists are passed to parseInlineMarkdown and then to the returned element, so
        // links found inline end up on that element.
        List<LinkInfo> links = new ArrayList<>();
        List<ImageInfo> images = new ArrayList<>();
        
        // 转义字符在parseInlineMarkdown中处理，以免被当作标记
        
        // 检测水平分割线
        Matcher horizontalRuleMatcher = HORIZONTAL_RULE_PATTERN.matcher(line);
        // Checks run in a fixed order: rule, quote, list, images, heading, plain text. Whichever
        // matches first decides the element type, so "> - x" becomes a quote, not a list.
        if (horizontalRuleMatcher.matches()) {
            return new MarkdownElement(
                Component.m_237113_("---"),
                -3, // 水平分割线类型
                links,
                images
            );
        }
        
        // 检测引用块
        Matcher quoteMatcher = QUOTE_PATTERN.matcher(line);
        if (quoteMatcher.matches()) {
            // Nested quotes are not separate elements: ">> a" becomes one element with level 2,
            // and the level only sets the indent.
            int level = quoteMatcher.group(1).length();
            String content = quoteMatcher.group(2);
            Component component = parseInlineMarkdown(content, links);
            // The quote's inline pieces are wrapped in the GRAY and ITALIC formatting via m_6881_
            // and m_130944_, while rawContent keeps the unstyled text.
            return new MarkdownElement(
                component.m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC),
                -2, // 引用块类型
                links,
                images,
                content, // 保存原始内容
                level // 缩进级别
            );
        }
        
        // 检测列表
        Matcher listMatcher = LIST_PATTERN.matcher(line);
        if (listMatcher.matches()) {
            String indent = listMatcher.group(1);
            String marker = listMatcher.group(2);
            String content = listMatcher.group(3);
            // Integer division: 2 or 3 leading spaces give level 1, and 4 give level 2. A tab
            // counts as one character.
            int indentLevel = indent.length() / 2; // 每2个空格算一级缩进
            
            // 解析内容中的内联Markdown
            Component component = parseInlineMarkdown(content, links);
            
            return new MarkdownElement(
                component,
                -4, // 列表项类型
                links,
                images,
                marker, // 存储列表标记（如"-"或"1."）
                indentLevel // 缩进级别
            );
        }
        
        // 处理图片
        String processedLine = line;
        Matcher imageMatcher = IMAGE_PATTERN.matcher(line);
        // The matcher scans the original line while replacements go into processedLine, so match
        // offsets stay valid. Identical image markups each add an ImageInfo, and the first replace
        // already rewrites every copy.
        while (imageMatcher.find()) {
            String alt = imageMatcher.group(1);
            String url = imageMatcher.group(2);
            images.add(new ImageInfo(alt, url, 0, 0, 64, 64)); // 默认图片大小
            // 替换图片为占位符文本
            processedLine = processedLine.replace(imageMatcher.group(0), "[图片:" + alt + "]");
        }
        
        // 检查是否是标题（在处理完图片后进行）
        Matcher headerMatcher = HEADER_PATTERN.matcher(processedLine);
        // Headings are tested on processedLine, so "# ![a](b)" becomes a level-1 heading whose
        // text contains the image placeholder.
        if (headerMatcher.matches()) {
            int level = headerMatcher.group(1).length();
            String text = headerMatcher.group(2);
            
            // 解析标题内部的内联Markdown
            MutableComponent component = parseInlineMarkdown(text, links);
            
            // The level 1 to 6 doubles as the element type, which renderMarkdown uses for the
            // 12-pixel line height and the extra spacing.
            return new MarkdownElement(
                component.m_130948_(getHeaderStyle(level)),
                level,
                links,
                images
            );
        }
        
        // 普通文本行，解析内联Markdown
        Component component = parseInlineMarkdown(processedLine, links);
        // Type 0 marks ordinary text. An empty input line also ends here as an element with empty
        // text.
        return new MarkdownElement(component, 0, links, images);
    }
    
    /**
     * 解析行内Markdown元素（粗体、斜体、代码、链接等）
     */
    private static MutableComponent parseInlineMarkdown(String text, List<LinkInfo> links) {
        // 创建一个可变组件容器
        MutableComponent result = Component.m_237119_();
        // Offset into text of the first character not yet emitted, either as plain text or as a
        // styled match.
        int lastEnd = 0;
        
        // 创建所有匹配项的列表并按位置排序
        List<MatchInfo> matches = new ArrayList<>();
        
        // 收集转义字符，转义后的字符按普通文本输出
        Matcher escapeMatcher = ESCAPE_PATTERN.matcher(text);
        // Escapes are collected first. For "\*x\*" the escapes at 0-2 and 3-5 win over the italic
        // match at 1-5, which overlaps the first escape, so the output is the plain text "*x*".
        while (escapeMatcher.find()) {
            matches.add(new MatchInfo(escapeMatcher.start(), escapeMatcher.end(), escapeMatcher.group(1), MarkdownType.ESCAPE));
        }
        
        // 收集所有模式的匹配项
        Matcher linkMatcher = LINK_PATTERN.matcher(text);
        // The link text becomes the match content and the URL travels in the extra field.
        while (linkMatcher.find()) {
            String linkText = linkMatcher.group(1);
            String linkUrl = linkMatcher.group(2);
            matches.add(new MatchInfo(linkMatcher.start(), linkMatcher.end(), linkText, MarkdownType.LINK, linkUrl));
        }
        
        // 收集粗斜体匹配项（先于粗体加入，起始位置相同时优先保留）
        Matcher boldItalicMatcher = BOLD_ITALIC_PATTERN.matcher(text);
        while (boldItalicMatcher.find()) {
            matches.add(new MatchInfo(boldItalicMatcher.start(), boldItalicMatcher.end(), boldItalicMatcher.group(1), MarkdownType.BOLD_ITALIC));
        }
        
        // 收集粗体匹配项
        Matcher boldMatcher = BOLD_PATTERN.matcher(text);
        // For "***x***" bold also matches 0-6 with content "*x", but it starts at the same offset
        // as the bold-italic match 0-7 added earlier.
        while (boldMatcher.find()) {
            matches.add(new MatchInfo(boldMatcher.start(), boldMatcher.end(), boldMatcher.group(1), MarkdownType.BOLD));
        }
        
        // 收集斜体匹配项
        Matcher italicMatcher = ITALIC_PATTERN.matcher(text);
        while (italicMatcher.find()) {
            matches.add(new MatchInfo(italicMatcher.start(), italicMatcher.end(), italicMatcher.group(1), MarkdownType.ITALIC));
        }
        
        // 收集代码匹配项
        Matcher codeMatcher = CODE_PATTERN.matcher(text);
        while (codeMatcher.find()) {
            matches.add(new MatchInfo(codeMatcher.start(), codeMatcher.end(), codeMatcher.group(1), MarkdownType.CODE));
        }
        
        // 收集删除线匹配项
        Matcher strikeMatcher = STRIKETHROUGH_PATTERN.matcher(text);
        while (strikeMatcher.find()) {
            matches.add(new MatchInfo(strikeMatcher.start(), strikeMatcher.end(), strikeMatcher.group(1), MarkdownType.STRIKETHROUGH));
        }
        
        // 按位置排序并解决重叠
        matches.sort((a, b) -> Integer.compare(a.start, b.start));
        // List.sort is stable, so matches with equal starts keep their collection order. That is
        // what lets bold-italic beat bold at the same offset before resolveOverlaps keeps only the
        // first.
        matches = resolveOverlaps(matches);
        
        // 构建结果字符串
        for (MatchInfo match : matches) {
            // 添加未匹配的文本
            if (match.start > lastEnd) {
                // Plain text between matches is added unstyled, keeping every character of the
                // input that is not markup syntax.
                result.m_7220_(Component.m_237113_(text.substring(lastEnd, match.start)));
            }
            
            // 创建一个可变的组件来应用样式
            MutableComponent styledText = Component.m_237113_(match.content);
            switch (match.type) {
                case BOLD:
                    styledText.m_130940_(ChatFormatting.BOLD);
                    break;
                case BOLD_ITALIC:
                    styledText.m_130944_(ChatFormatting.BOLD, ChatFormatting.ITALIC);
                    break;
                case ITALIC:
                    styledText.m_130940_(ChatFormatting.ITALIC);
                    break;
                case CODE:
                    styledText.m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
                    break;
                case STRIKETHROUGH:
                    styledText.m_130940_(ChatFormatting.STRIKETHROUGH);
                    break;
                case LINK:
                    styledText.m_130944_(ChatFormatting.BLUE, ChatFormatting.UNDERLINE);
                    // 如果提供了链接列表，添加到链接列表中
                    if (links != null) {
                        // Only links that survive overlap resolution are recorded, with zero
                        // coordinates until rendering fills them in.
                        links.add(new LinkInfo(match.content, match.extra, 0, 0, 0));
                    }
                    break;
                default:
                    break;
            }
            
            // 将样式化的组件添加到结果中
            result.m_7220_(styledText);
            
            // The markup characters between match.start and match.end are consumed, leaving only
            // the content in the output.
            lastEnd = match.end;
        }
        
        // 添加剩余的文本
        if (lastEnd < text.length()) {
            result.m_7220_(Component.m_237113_(text.substring(lastEnd)));
        }
        
        // When every match has empty content, the raw text is returned instead: "****" gives an
        // empty bold match, so the line shows "****" rather than nothing.
        return result.getString().isEmpty() ? Component.m_237113_(text) : result;
    }
    
    /**
     * 解析行内Markdown元素（粗体、斜体、代码、链接等）- 不收集链接的版本
     */
    private static MutableComponent parseInlineMarkdown(String text) {
        // Passing null makes the LINK case skip recording links.
        return parseInlineMarkdown(text, null);
    }
    
    private enum MarkdownType {
        BOLD, BOLD_ITALIC, ITALIC, CODE, STRIKETHROUGH, LINK, ESCAPE
    }
    
    private static class MatchInfo {
        final int start;
        final int end;
        final String content;
        final MarkdownType type;
        /**
         * Holds the link URL for LINK matches and null for every other type.
         */
        final String extra;
        
        MatchInfo(int start, int end, String content, MarkdownType type) {
            this(start, end, content, type, null);
        }
        
        MatchInfo(int start, int end, String content, MarkdownType type, String extra) {
            this.start = start;
            this.end = end;
            this.content = content;
            this.type = type;
            this.extra = extra;
        }
    }
    
    /**
     * Expects input sorted by start. A match is kept only when it begins at or after the end of
     * the last kept one, so among equal starts only the first survives.
     */
    private static List<MatchInfo> resolveOverlaps(List<MatchInfo> matches) {
        List<MatchInfo> resolved = new ArrayList<>();
        int lastEnd = 0;
        
        for (MatchInfo match : matches) {
            if (match.start >= lastEnd) {
                resolved.add(match);
                lastEnd = match.end;
            }
        }
        
        return resolved;
    }
    
    /**
     * 根据标题级别获取对应的样式
     */
    private static Style getHeaderStyle(int level) {
        // Levels 1 to 3 combine m_131136_(true) with a colour, levels 4 and 5 set only a colour,
        // and level 6 also sets m_131155_(true). parseLine never passes a value outside 1 to 6,
        // since the heading pattern allows at most six hashes.
        return switch (level) {
            case 1 -> Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.GOLD);
            case 2 -> Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.YELLOW);
            case 3 -> Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.WHITE);
            case 4 -> Style.f_131099_.m_131140_(ChatFormatting.GRAY);
            case 5 -> Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY);
            case 6 -> Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY).m_131155_(true);
            default -> Style.f_131099_;
        };
    }
    
    /**
     * 渲染Markdown内容
     *
     * @param guiGraphics 绘图上下文
     * @param font 字体
     * @param elements 要渲染的元素列表
     * @param x 起始X坐标
     * @param y 起始Y坐标
     * @param maxWidth 最大宽度
     * @return 渲染结果，包含链接信息和图片信息
     */
    public static RenderResult renderMarkdown(GuiGraphics guiGraphics, Font font, List<MarkdownElement> elements, int x, int y, int maxWidth) {
        // The running y that every branch advances; the final difference from y becomes
        // totalHeight.
        int currentY = y;
        List<LinkInfo> allLinks = new ArrayList<>();
        List<ImageInfo> allImages = new ArrayList<>();
        
        for (MarkdownElement element : elements) {
            // The line height is computed before dispatch but used only by the text path; block
            // types set their own spacing.
            int lineHeight = getLineHeight(element.type);
            
            // 处理特殊类型
            switch (element.type) {
                // Each block renderer returns the y just below what it drew. The continue skips
                // the heading spacing and the wrapping below.
                case -1: // 代码块
                    currentY = renderCodeBlock(guiGraphics, font, element, x, currentY, maxWidth);
                    continue;
                case -2: // 引用块
                    currentY = renderQuote(guiGraphics, font, element, x, currentY, maxWidth);
                    continue;
                case -3: // 水平分割线
                    currentY = renderHorizontalRule(guiGraphics, x, currentY, maxWidth);
                    continue;
                case -4: // 列表项
                    currentY = renderListItem(guiGraphics, font, element, x, currentY, maxWidth, allLinks);
                    continue;
                case -5: // 表格
                    currentY = renderTable(guiGraphics, font, element, x, currentY, maxWidth);
                    continue;
            }
            
            // 设置适当的间距
            if (element.type > 0) { // 标题前加一些间距
                // Headings get 4 pixels above and 2 below, so a one-line heading uses 4 + 12 + 2 =
                // 18 pixels.
                currentY += 4;
            }
            
            // 渲染图片（如果有）
            for (ImageInfo image : element.images) {
                // Placeholders are drawn above the element's text, each taking its height plus 4
                // pixels.
                renderImage(guiGraphics, image, x, currentY);
                // A new ImageInfo records where this placeholder actually landed, so the caller
                // gets screen coordinates rather than the zeros from parsing.
                allImages.add(new ImageInfo(image.alt, image.url, x, currentY, image.width, image.height));
                currentY += image.height + 4; // 图片后添加间距
            }
            
            // 处理换行和文本渲染
            String text = element.component.getString();
            // Wrapping works on the plain string. An empty element wraps to no lines and therefore
            // takes no vertical space.
            List<String> lines = wrapText(font, text, maxWidth);
            int lineStart = 0;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // Each wrapped line is drawn as its part of the component, so its inline styles
                // stay; the heading colour, or white, is the colour of unstyled text.
                lineStart = text.indexOf(line, lineStart);
                // The search for the wrapped line starts at lineStart, so a repeated phrase maps
                // to its own occurrence and not an earlier one. slice then cuts the styled pieces
                // to that range.
                guiGraphics.m_280430_(font, slice(element.component, lineStart, lineStart + line.length()), x, currentY, getTextColor(element.component.m_7383_()));
                lineStart += line.length();
                
                // 如果是链接，添加到链接列表
                int lineStartX = x;
                for (LinkInfo link : element.links) {
                    if (line.contains(link.text)) {
                        // 计算链接在文本中的起始位置
                        int linkStartX = lineStartX + font.m_92895_(line.substring(0, line.indexOf(link.text)));
                        // The link's x range starts at the m_92895_ measure of the line text
                        // before the first occurrence of the link text, and spans the measure of
                        // the link text itself.
                        int linkEndX = linkStartX + font.m_92895_(link.text);
                        allLinks.add(new LinkInfo(link.text, link.url, linkStartX, linkEndX, currentY));
                    }
                }
                currentY += lineHeight;
            }
            
            // 处理标题后的间距
            if (element.type > 0) {
                currentY += 2;
            }
        }
        
        // totalHeight is the distance from the starting y to the final running y, including all
        // spacing added along the way.
        return new RenderResult(allLinks, allImages, currentY - y);
    }
    
    /**
     * 渲染引用块
     */
    private static int renderQuote(GuiGraphics guiGraphics, Font font, MarkdownElement element, int x, int y, int maxWidth) {
        // Level 1 starts 16 pixels in, and each further '>' adds 16 more.
        int indentX = x + element.indentLevel * 16; // 每级缩进16像素
        
        // 绘制左侧竖线
        guiGraphics.m_280509_(indentX, y, indentX + 2, y + 12, 0xFF7F7F7F);
        
        // 渲染引用内容
        // The component is drawn with its styles: the quote's grey italic and any inline markup.
        guiGraphics.m_280430_(font, element.component, indentX + 8, y + 2, 0xFFB0B0B0);
        
        // A quote is drawn as a single line with no wrapping, so it always advances a fixed 14
        // pixels.
        return y + 14;
    }
    
    /**
     * 渲染水平分割线
     */
    private static int renderHorizontalRule(GuiGraphics guiGraphics, int x, int y, int maxWidth) {
        // A 2-pixel bar centred in a 12-pixel band, from y+4 to y+6.
        guiGraphics.m_280509_(x, y + 4, x + maxWidth, y + 6, 0xFF7F7F7F);
        return y + 12;
    }
    
    /**
     * 渲染列表项
     */
    private static int renderListItem(GuiGraphics guiGraphics, Font font, MarkdownElement element, int x, int y, int maxWidth, List<LinkInfo> allLinks) {
        int indentX = x + element.indentLevel * 16; // 每级缩进16像素
        
        // 渲染列表标记
        String marker = element.rawContent; // 存储的是列表标记
        // A marker of digits and a dot is drawn as written; "-", "*" and "+" are all drawn as the
        // same bullet.
        if (marker.matches("\\d+\\.")) {
            // 有序列表
            guiGraphics.m_280488_(font, marker, indentX, y, 0xFFFFFFFF);
        } else {
            // 无序列表
            guiGraphics.m_280488_(font, "•", indentX, y, 0xFFFFFFFF);
        }
        
        // 渲染列表内容
        int contentX = indentX + font.m_92895_(marker.matches("\\d+\\.") ? marker + " " : "• ");
        // contentX is the indent plus the measure of the marker and a space, so "10." items start
        // further right than "1." items.
        String text = element.component.getString();
        // The wrap width shrinks by the indent and marker: with x 10, level 1 and contentX 40, a
        // maxWidth of 200 leaves 170.
        List<String> lines = wrapText(font, text, maxWidth - (contentX - x));
        
        int currentY = y;
        int lineStart = 0;
        for (String line : lines) {
            // Same slicing approach as renderMarkdown, so inline styles survive wrapping inside
            // list items too.
            lineStart = text.indexOf(line, lineStart);
            guiGraphics.m_280430_(font, slice(element.component, lineStart, lineStart + line.length()), contentX, currentY, 0xFFFFFFFF);
            lineStart += line.length();
            
            // 处理链接
            for (LinkInfo link : element.links) {
                // Link boxes use contentX as their origin, so they line up with the indented text
                // rather than with x.
                if (line.contains(link.text)) {
                    int linkStartX = contentX + font.m_92895_(line.substring(0, line.indexOf(link.text)));
                    int linkEndX = linkStartX + font.m_92895_(link.text);
                    allLinks.add(new LinkInfo(link.text, link.url, linkStartX, linkEndX, currentY));
                }
            }
            
            currentY += 9;
        }
        
        // Each wrapped line takes 9 pixels, and 2 more separate this item from the next.
        return currentY + 2; // 列表项后添加一点间距
    }
    
    /**
     * 渲染表格
     */
    private static int renderTable(GuiGraphics guiGraphics, Font font, MarkdownElement element, int x, int y, int maxWidth) {
        // Rows come back in the order collected, and the first row is treated as the header.
        String[] lines = element.component.getString().split("\n");
        String[] alignments = element.rawContent.isEmpty() ? new String[0] : element.rawContent.split(","); // 解析对齐方式
        int currentY = y + 4;
        int rowHeight = 12;
        // Three rows give 3 * 12 + 4 = 40 pixels of box. Content starts at y + 4, so the returned
        // y + 44 leaves 4 pixels below the box.
        int tableHeight = lines.length * rowHeight + 4; // 总高度
        
        // 绘制表格背景
        guiGraphics.m_280509_(x, y, x + maxWidth, y + tableHeight, 0xFF2D2D2D);
        
        // 绘制表格边框
        guiGraphics.m_280509_(x, y, x + maxWidth, y + 1, 0xFF7F7F7F);
        guiGraphics.m_280509_(x, y + tableHeight - 1, x + maxWidth, y + tableHeight, 0xFF7F7F7F);
        guiGraphics.m_280509_(x, y, x + 1, y + tableHeight, 0xFF7F7F7F);
        guiGraphics.m_280509_(x + maxWidth - 1, y, x + maxWidth, y + tableHeight, 0xFF7F7F7F);
        
        // 渲染表格内容
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // This split mirrors the " | " join in createTableElement.
            String[] cells = line.split(" \\| ");
            // Column width is computed per row by integer division, so with maxWidth 200, a
            // two-cell row gets 100-pixel columns and a three-cell row gets 66.
            int cellWidth = maxWidth / Math.max(cells.length, 1);
            
            for (int j = 0; j < cells.length; j++) {
                // Cell text starts 4 pixels inside its column.
                int cellX = x + j * cellWidth + 4;
                String alignment = j < alignments.length ? alignments[j] : "left";
                
                // 根据对齐方式调整 X 坐标
                int textX = cellX;
                if ("center".equals(alignment)) {
                    // Centering splits the free space in half from cellX, which already includes
                    // the 4-pixel inset.
                    textX = cellX + (cellWidth - font.m_92895_(cells[j])) / 2;
                } else if ("right".equals(alignment)) {
                    // Right alignment ends the text 4 pixels before the next column line: with
                    // columns of 100, cell 1 text ends at x + 104 + 100 - 8 = x + 196.
                    textX = cellX + cellWidth - font.m_92895_(cells[j]) - 8;
                }
                
                // 渲染单元格内容
                guiGraphics.m_280488_(font, cells[j], textX, currentY, i == 0 ? 0xFFFFFFFF : 0xFFE0E0E0);
                
                // 绘制列分隔线
                if (j < cells.length - 1) {
                    // No line is drawn after the last cell, since the outer border already closes
                    // the box.
                    guiGraphics.m_280509_(x + (j + 1) * cellWidth, y, x + (j + 1) * cellWidth + 1, y + tableHeight, 0xFF7F7F7F);
                }
            }
            
            currentY += rowHeight;
            // 在表头下方绘制分隔线
            if (i == 0) {
                // The header line is drawn only once, after row 0 has been advanced past.
                guiGraphics.m_280509_(x, currentY - 6, x + maxWidth, currentY - 5, 0xFF7F7F7F);
            }
        }
        
        return currentY + 4; // 返回表格底部位置
    }
    
    /**
     * 渲染图片占位符
     */
    private static void renderImage(GuiGraphics guiGraphics, ImageInfo image, int x, int y) {
        // 绘制一个图片占位符
        guiGraphics.m_280509_(x, y, x + image.width, y + image.height, 0xFF404040); // 深灰色背景
        // An inner rectangle inset by one pixel leaves a one-pixel ring of the outer colour.
        guiGraphics.m_280509_(x + 1, y + 1, x + image.width - 1, y + image.height - 1, 0xFF606060);
        
        // 绘制一个图片图标
        guiGraphics.m_280509_(x + 8, y + 8, x + 16, y + 16, 0xFFFFFFFF);
        // Three 8-by-8 squares spaced 12 pixels apart, at x+8, x+20 and x+32, all 8 pixels below
        // the top.
        guiGraphics.m_280509_(x + 20, y + 8, x + 28, y + 16, 0xFFFFFFFF);
        guiGraphics.m_280509_(x + 32, y + 8, x + 40, y + 16, 0xFFFFFFFF);
        
        // 渲染alt文本
        if (!image.alt.isEmpty()) {
            // The alt text sits 10 pixels above the placeholder's bottom edge and is skipped when
            // empty.
            guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, image.alt, x + 2, y + image.height - 10, 0xFFCCCCCC);
        }
        
        // 绘制图片边框
        guiGraphics.m_280656_(x, x + image.width, y, 0xFFAAAAAA);
        // Going by their coordinates, the four calls run along the top, bottom, left and right
        // edges of the placeholder.
        guiGraphics.m_280656_(x, x + image.width, y + image.height, 0xFFAAAAAA);
        guiGraphics.m_280315_(x, y, y + image.height, 0xFFAAAAAA);
        guiGraphics.m_280315_(x + image.width, y, y + image.height, 0xFFAAAAAA);
    }
    
    /**
     * 渲染结果类，包含渲染后需要处理的链接和图片信息
     */
    public static class RenderResult {
        public final List<LinkInfo> links;
        public final List<ImageInfo> images;
        /**
         * The vertical distance renderMarkdown covered, which a caller can use to size scrolling
         * or the next layout block.
         */
        public final int totalHeight;
        
        public RenderResult(List<LinkInfo> links, List<ImageInfo> images, int totalHeight) {
            this.links = links;
            this.images = images;
            this.totalHeight = totalHeight;
        }
    }
    
    /**
     * 根据元素类型获取行高
     */
    private static int getLineHeight(int type) {
        // Headings, types 1 to 6, use 12-pixel lines; everything else on the text path uses 9.
        return type > 0 ? 12 : 9;
    }
    
    /**
     * 获取文本颜色
     */
    private static int getTextColor(Style style) {
        // Only the style's own colour counts. When m_131135_ is null the value 0xFFFFFF is
        // returned.
        if (style.m_131135_() != null) {
            return style.m_131135_().m_131265_();
        }
        return 0xFFFFFF; // 默认白色
    }
    
    /**
     * The part of a component from start to end of its plain text, with the styles of the pieces
     * it covers, so a wrapped line keeps the bold, italic, code, strikethrough and link markup.
     */
    private static MutableComponent slice(Component part, int start, int end) {
        // The code treats getString() as the component's own text followed by its children's text,
        // so the component's own length is the total minus the children's lengths.
        String text = part.getString();
        int own = text.length();
        for (Component sibling : part.m_7360_()) own -= sibling.getString().length();
        // The offsets are clamped to the component's own text. For the root from
        // parseInlineMarkdown own is 0, so this piece is empty and all output comes from the
        // children.
        MutableComponent result = Component.m_237113_(text.substring(Math.max(0, Math.min(start, own)), Math.max(0, Math.min(end, own)))).m_6270_(part.m_7383_());
        int offset = own;
        for (Component sibling : part.m_7360_()) {
            int length = sibling.getString().length();
            // Only children whose range overlaps start to end are recursed into, with offsets
            // shifted into the child's frame. For "ab **cd** ef" sliced 2 to 6, the children "ab
            // ", "cd" and " ef" give " ", bold "cd" and " ", which together form " cd ".
            if (start < offset + length && end > offset) result.m_7220_(slice(sibling, start - offset, end - offset));
            offset += length;
        }
        return result;
    }
    
    /**
     * 将文本按照指定宽度换行
     *
     * @param font 字体
     * @param text 要换行的文本
     * @param maxWidth 最大宽度
     * @return 换行后的行列表
     */
    private static List<String> wrapText(Font font, String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        // Words are split on single spaces and rejoined with one space, so the wrapped lines are
        // built from the original words in order.
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        
        for (String word : words) {
            String testLine = currentLine.length() == 0 ? word : currentLine + " " + word;
            // Words are added greedily. If m_92895_ gives 28 for "aa bb" and 44 for "aa bb cc"
            // with maxWidth 40, the first line is "aa bb" and "cc" starts the next.
            if (font.m_92895_(testLine) <= maxWidth) {
                if (currentLine.length() > 0) {
                    currentLine.append(" ");
                }
                currentLine.append(word);
            } else {
                if (currentLine.length() > 0) {
                    lines.add(currentLine.toString());
                    // The word that did not fit starts the next line, even if it alone exceeds the
                    // width.
                    currentLine = new StringBuilder(word);
                } else {
                    // 如果单个单词就超过最大宽度，仍然添加它
                    lines.add(word);
                }
            }
        }
        
        // The last partial line is flushed here. Empty input leaves currentLine empty and returns
        // an empty list.
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        
        return lines;
    }
}
