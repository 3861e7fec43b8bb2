/*
 * Shows Markdown text as a scrollable full-screen overlay. The constructor parses the text once
 * through MarkdownRenderer.parseMarkdown, and m_7856_ estimates the content height from the
 * element types to set the scroll limit. Each m_88315_ frame draws the elements through
 * MarkdownRenderer.renderMarkdown, shifted up by scrollOffset. It keeps the returned link and
 * image boxes for hover highlights and tooltips, and adds a scrollbar and position hint when the
 * content overflows. The wheel and key handlers only change scrollOffset, which the next frame
 * picks up; openMarkdownScreen opens the screen on a fixed sample document.
 */
package net.dalravan.bluearchivescraft.client.markdown;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Markdown渲染屏幕
 */
public class MarkdownScreen extends Screen {
    /**
     * Parsed once and reused on every frame; element.type selects the layout: -1 to -5 are block
     * kinds, and any positive value gets heading spacing and 12-pixel lines.
     */
    private List<MarkdownRenderer.MarkdownElement> markdownElements;
    /**
     * Pixels the content is shifted upward; the wheel and arrow/page handlers clamp it to [0,
     * maxScrollOffset].
     */
    private int scrollOffset = 0;
    /**
     * Zero means the content fits, which hides the scrollbar and hint and makes every scroll input
     * except Home/End fall through to super.
     */
    private int maxScrollOffset = 0;
    private int totalContentHeight = 0;
    /**
     * Hit boxes from the most recent frame, already in on-screen coordinates; they are replaced on
     * each render, so hover tests use the positions just drawn.
     */
    private List<MarkdownRenderer.LinkInfo> currentLinks;
    private List<MarkdownRenderer.ImageInfo> currentImages;

    /**
     * Fills f_96541_ and f_96547_ from Minecraft.m_91087_() and parses the text here, so the
     * element list exists before m_7856_ measures it.
     */
    public MarkdownScreen(String markdownText) {
        super(Component.m_237113_("Markdown Viewer"));
        this.f_96541_ = Minecraft.m_91087_();
        this.f_96547_ = this.f_96541_.f_91062_;
        this.markdownElements = MarkdownRenderer.parseMarkdown(markdownText);
    }

    @Override
    public void m_7856_() {
        // Runs the height estimate each time m_7856_ is called, so the scroll limit follows the
        // current f_96543_ and f_96544_.
        super.m_7856_();
        // 计算总内容高度
        calculateContentHeight();
    }

    private void calculateContentHeight() {
        // A null or empty list leaves both values at zero; m_88315_ then takes the height from the
        // renderer's own result instead.
        if (markdownElements == null || markdownElements.isEmpty()) {
            totalContentHeight = 0;
            maxScrollOffset = 0;
            return;
        }

        int tempHeight = 0;
        for (MarkdownRenderer.MarkdownElement element : markdownElements) {
            switch (element.type) {
                case -1: // 代码块
                    // A code block counts 9 px per line plus 16 of padding, and 12 more when
                    // rawContent is non-empty: 3 lines with a language give 3*9+16+12 = 55.
                    String[] lines = element.component.getString().split("\n");
                    tempHeight += lines.length * 9 + 16;
                    if (!element.rawContent.isEmpty()) tempHeight += 12;
                    break;
                case -2: // 水平分割线
                    tempHeight += 14;
                    break;
                case -3: // 引用
                    tempHeight += 12;
                    break;
                case -4: // 列表项
                    tempHeight += 11;
                    break;
                case -5: // 表格
                    // A table counts 12 px per line plus 8: a header, separator and three rows (5
                    // lines) give 5*12+8 = 68.
                    String[] tableLines = element.component.getString().split("\n");
                    tempHeight += tableLines.length * 12 + 8;
                    break;
                default:
                    if (element.type > 0) tempHeight += 6; // 标题前间距
                    
                    // 计算文本换行
                    int maxWidth = this.f_96543_ - 40;
                    if (maxWidth > 0) {
                        String text = element.component.getString();
                        int textWidth = this.f_96547_.m_92895_(text);
                        // Wrapping is estimated by integer division plus one: text 500 px wide in
                        // a 380 px area gives 500/380+1 = 2 lines, so a heading adds 6 + 2*12 + 2
                        // = 32 px.
                        int lineCount = Math.max(1, textWidth / maxWidth + 1);
                        tempHeight += lineCount * (element.type > 0 ? 12 : 9);
                    } else {
                        // When f_96543_ - 40 is zero or negative, the wrap estimate is skipped and
                        // each element is counted as a single line.
                        tempHeight += element.type > 0 ? 12 : 9;
                    }
                    
                    if (element.type > 0) tempHeight += 2; // 标题后间距
                    break;
            }
        }
        
        // Example: 960 px of elements gives a total of 1000; with f_96544_ = 240 the limit is 1000
        // - 240 + 60 = 820, which leaves extra room to scroll past the last line.
        totalContentHeight = tempHeight + 40; // 添加一些底部边距
        maxScrollOffset = Math.max(0, totalContentHeight - this.f_96544_ + 60);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 绘制半透明背景
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);
        
        // 计算内容区域
        int contentX = 20;
        // Content starts 20 px in from the left and top, and moves up by scrollOffset; the
        // renderer's link and image positions include this shift.
        int contentY = 20 - scrollOffset;
        int maxWidth = this.f_96543_ - 40;
        
        // 渲染Markdown内容
        guiGraphics.m_280168_().m_85836_();
        // Pushed here and popped after the hint is drawn; the zero translation leaves coordinates
        // unchanged.
        guiGraphics.m_280168_().m_252880_(0.0F, 0.0F, 0.0F);
        
        // 使用MarkdownRenderer绘制内容
        MarkdownRenderer.RenderResult result = MarkdownRenderer.renderMarkdown(
            guiGraphics, 
            this.f_96547_, 
            markdownElements, 
            contentX, 
            contentY, 
            maxWidth
        );
        
        // 存储渲染结果用于事件处理
        this.currentLinks = result.links;
        // Overwritten on every frame with the boxes that match what was just drawn.
        this.currentImages = result.images;
        
        // 更新总内容高度
        if (totalContentHeight == 0) {
            // Fallback for an empty list at m_7856_ time; it fills the height from the rendered
            // result once, and is skipped on later frames while the total stays non-zero.
            totalContentHeight = result.totalHeight + 40;
            maxScrollOffset = Math.max(0, totalContentHeight - this.f_96544_ + 60);
        }
        
        // 绘制链接悬停效果
        if (currentLinks != null) {
            // Every hovered link gets a highlight 1 px wider than its box, but only a link with a
            // non-empty url gets a tooltip.
            for (MarkdownRenderer.LinkInfo link : currentLinks) {
                if (isMouseOverLink(mouseX, mouseY, link)) {
                    // 绘制链接高亮背景
                    guiGraphics.m_280509_(link.startX - 1, link.y - 1, 
                                   link.endX + 1, link.y + 9, 
                                   0x40FFFFFF);
                    
                    // 绘制链接URL提示
                    if (!link.url.isEmpty()) {
                        List<Component> tooltip = List.of(Component.m_237113_(link.url));
                        guiGraphics.m_280677_(this.f_96547_, tooltip, Optional.empty(), mouseX, mouseY);
                    }
                }
            }
        }
        
        // 绘制图片悬停效果
        if (currentImages != null) {
            // Every hovered image gets a 2 px border highlight and a tooltip with its alt text and
            // URL, whether or not either is empty.
            for (MarkdownRenderer.ImageInfo image : currentImages) {
                if (isMouseOverImage(mouseX, mouseY, image)) {
                    // 绘制图片边框高亮
                    guiGraphics.m_280509_(image.x - 2, image.y - 2, 
                                   image.x + image.width + 2, image.y + image.height + 2, 
                                   0x60FFFFFF);
                    
                    // 绘制图片信息提示
                    List<Component> tooltip = List.of(
                        Component.m_237113_("图片: " + image.alt),
                        Component.m_237113_("URL: " + image.url)
                    );
                    guiGraphics.m_280677_(this.f_96547_, tooltip, Optional.empty(), mouseX, mouseY);
                }
            }
        }
        
        // 绘制滚动条
        if (maxScrollOffset > 0) {
            // Only called when maxScrollOffset > 0, so drawScrollbar never divides by a zero limit
            // or a zero total height.
            drawScrollbar(guiGraphics);
        }
        
        // 绘制滚动提示
        if (maxScrollOffset > 0) {
            // Shows the bottom edge of the view against the total, e.g. offset 410 with f_96544_ =
            // 240 and total 1000 reads 650/1000.
            String scrollHint = "滚轮滚动 | " + (scrollOffset + this.f_96544_) + "/" + totalContentHeight;
            guiGraphics.m_280488_(this.f_96547_, scrollHint, 10, this.f_96544_ - 20, 0xFF888888);
        }
        
        // Pops the pose pushed before rendering, before super.m_88315_ runs.
        guiGraphics.m_280168_().m_85849_();
        
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * 检查鼠标是否悬停在链接上
     */
    private boolean isMouseOverLink(int mouseX, int mouseY, MarkdownRenderer.LinkInfo link) {
        // The hit test uses link.y as laid out, which already includes the scroll shift, and a
        // 9-pixel-tall box, matching the highlight height drawn above.
        return mouseX >= link.startX && mouseX <= link.endX && 
               mouseY >= link.y && mouseY <= link.y + 9;
    }

    /**
     * 检查鼠标是否悬停在图片上
     */
    private boolean isMouseOverImage(int mouseX, int mouseY, MarkdownRenderer.ImageInfo image) {
        // The edges are inclusive, so the test covers width+1 by height+1 pixels.
        return mouseX >= image.x && mouseX <= image.x + image.width && 
               mouseY >= image.y && mouseY <= image.y + image.height;
    }

    /**
     * 绘制滚动条
     */
    private void drawScrollbar(GuiGraphics guiGraphics) {
        // The track sits 12 px in from the right edge, 8 px wide, with 10 px margins at the top
        // and bottom.
        int scrollbarX = this.f_96543_ - 12;
        int scrollbarY = 10;
        int scrollbarHeight = this.f_96544_ - 20;
        int scrollbarWidth = 8;
        
        // 滚动条背景
        guiGraphics.m_280509_(scrollbarX, scrollbarY, scrollbarX + scrollbarWidth, 
                        scrollbarY + scrollbarHeight, 0x80000000);
        
        // 滚动条滑块
        float scrollRatio = (float) scrollOffset / maxScrollOffset;
        // The thumb length is the visible share of the content, with a minimum of 20 px; its
        // position is the scroll fraction times the free track length.
        float visibleRatio = (float) this.f_96544_ / totalContentHeight;
        int thumbHeight = Math.max(20, (int) (scrollbarHeight * visibleRatio));
        // Example: f_96544_ = 240 and total 1000 give a 220 px track and a 52 px thumb; at offset
        // 410 of 820, thumbY = 10 + 168*0.5 = 94.
        int thumbY = scrollbarY + (int) ((scrollbarHeight - thumbHeight) * scrollRatio);
        
        guiGraphics.m_280509_(scrollbarX + 1, thumbY, scrollbarX + scrollbarWidth - 1, 
                        thumbY + thumbHeight, 0xFFAAAAAA);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        if (maxScrollOffset > 0) {
            // Positive scrollDelta moves the content toward the top: 1.0 becomes -20 px and 0.5
            // becomes -10 px, and the result is clamped to [0, maxScrollOffset].
            int scrollAmount = (int) (scrollDelta * -20.0); // 每次滚动20像素
            scrollOffset = Math.max(0, Math.min(maxScrollOffset, scrollOffset + scrollAmount));
            return true;
        }
        // The event is consumed only when there is something to scroll; otherwise it goes to
        // super.
        return super.m_6050_(mouseX, mouseY, scrollDelta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Codes 264 to 269 are GLFW key codes; arrows step 20 px and Page Up/Down step half of
        // f_96544_ (120 px when it is 240).
        switch (keyCode) {
            case 264: // 方向键下
                if (maxScrollOffset > 0) {
                    scrollOffset = Math.min(maxScrollOffset, scrollOffset + 20);
                    return true;
                }
                break;
            case 265: // 方向键上
                if (maxScrollOffset > 0) {
                    scrollOffset = Math.max(0, scrollOffset - 20);
                    return true;
                }
                break;
            case 266: // Page Up
                if (maxScrollOffset > 0) {
                    scrollOffset = Math.max(0, scrollOffset - this.f_96544_ / 2);
                    return true;
                }
                break;
            case 267: // Page Down
                if (maxScrollOffset > 0) {
                    scrollOffset = Math.min(maxScrollOffset, scrollOffset + this.f_96544_ / 2);
                    return true;
                }
                break;
            case 268: // Home
                // Home and End act even when maxScrollOffset is zero, where End sets the offset to
                // 0 as well.
                scrollOffset = 0;
                return true;
            case 269: // End
                scrollOffset = maxScrollOffset;
                return true;
        }
        // Any other key, and any arrow or page key when nothing can scroll, goes to super.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * 打开Markdown屏幕的静态方法
     */
    public static void openMarkdownScreen() {
        // Covers headings, emphasis, code blocks in several languages, nested quotes and lists,
        // links, an image, tables, both rule styles and escapes; in the text block, each \\
        // becomes a single backslash.
        String sampleMarkdown = """
            # Markdown渲染器测试文档

            ## 1. 基本文本格式

            这是普通文本。

            **这是粗体文本**

            *这是斜体文本*

            ***这是粗斜体文本***

            ~~这是删除线文本~~

            行内代码: `System.out.println("Hello World!");`

            ## 2. 标题测试

            # 一级标题
            ## 二级标题
            ### 三级标题
            #### 四级标题
            ##### 五级标题
            ###### 六级标题

            ## 3. 代码块测试

            ### Java代码示例:
            ```java
            public class HelloWorld {
                public static void main(String[] args) {
                    System.out.println("Hello, Minecraft!");
                    // 这是注释
                    int number = 42;
                    String text = "Hello World";
                    boolean flag = true;
                }
            }
            ```

            ### JavaScript代码示例:
            ```javascript
            function greetPlayer(name) {
                console.log(`Hello, ${name}!`);
                // 异步函数示例
                async function loadData() {
                    const response = await fetch('/api/data');
                    return response.json();
                }
            }
            ```

            ### Python代码示例:
            ```python
            def calculate_damage(base_damage, multiplier=1.0):
                '''计算伤害值'''
                result = base_damage * multiplier
                return int(result)

            # 类定义示例
            class Player:
                def __init__(self, name):
                    self.name = name
                    self.hp = 100
            ```

            ### HTML代码示例:
            ```html
            <!DOCTYPE html>
            <html lang="zh-CN">
            <head>
                <meta charset="UTF-8">
                <title>测试页面</title>
            </head>
            <body>
                <!-- 这是注释 -->
                <div class="container" id="main">
                    <h1>欢迎来到我的网站</h1>
                </div>
            </body>
            </html>
            ```

            ### CSS代码示例:
            ```css
            .container {
                width: 100%;
                max-width: 1200px;
                margin: 0 auto;
                background-color: #ffffff;
            }

            #main {
                color: #333333;
                font-size: 16px;
            }

            /* 响应式设计 */
            @media (max-width: 768px) {
                .container {
                    padding: 10px;
                }
            }
            ```

            ## 4. 引用测试

            > 这是一级引用
            > 可以包含多行文本
            >
            >> 这是二级引用
            >> 嵌套引用的示例
            >
            > 回到一级引用

            ## 5. 列表测试

            ### 无序列表:
            - 第一项
            - 第二项
              - 子项目1
              - 子项目2
            - 第三项

            ### 有序列表:
            1. 步骤一
            2. 步骤二
               1. 子步骤A
               2. 子步骤B
            3. 步骤三

            ## 6. 链接和图片

            - [Minecraft官网](https://www.minecraft.net)
            - [Forge官网](https://minecraftforge.net)
            - [Fabric官网](https://fabricmc.net)

            图片示例:
            ![Minecraft Logo](https://www.minecraft.net/content/dam/games/minecraft/key-art/Games_Subnav_Minecraft-300x465.jpg)

            ## 7. 表格测试

            | 物品名称 | 类型 | 稀有度 | 描述 |
            |---------|------|--------|------|
            | 钻石剑 | 武器 | 稀有 | 高攻击力的剑 |
            | 铁镐 | 工具 | 普通 | 用于挖掘石头 |
            | 附魔书 | 消耗品 | 史诗 | 给装备附魔 |

            ### 表格对齐测试:

            | 左对齐 | 居中对齐 | 右对齐 |
            |:-------|:-------:|-------:|
            | 文本1 | 文本2 | 文本3 |
            | 长文本内容 | 短文本 | 123456 |

            ## 8. 分隔线

            ---

            上面是分隔线，下面继续内容。

            ***

            另一种分隔线样式。

            ## 9. 特殊字符和转义

            显示Markdown特殊字符: \\* \\_ \\` \\# \\[ \\] \\( \\) \\{ \\} \\+ \\- \\. \\! \\|

            ## 10. 混合内容测试

            这里是一个包含 **粗体**, *斜体*, `代码`, 和 [链接](https://example.com) 的段落。

            > 引用中也可以包含 **粗体** 和 *斜体* 以及 `代码`。

            - 列表项中的 **粗体文本**
            - 列表项中的 `行内代码`
            - 列表项中的 [链接](https://minecraft.net)

            ## 11. 长文本换行测试

            这是一段很长的文本，用来测试自动换行功能是否正常工作。Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.

            ## 12. 结束

            这是测试文档的结尾。滚动测试：如果你能看到这行文字，说明滚动功能正常工作！

            使用方向键、Page Up/Down、Home/End 或鼠标滚轮来滚动页面。
            """;

        // Makes the new screen the current one through m_91152_; the Markdown is parsed in the
        // constructor before the switch.
        Minecraft.m_91087_().m_91152_(new MarkdownScreen(sampleMarkdown));
    }
}
