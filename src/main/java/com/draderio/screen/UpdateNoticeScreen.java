/*
 * Shows a centered panel announcing a new version, with a logo, the link text and three buttons.
 * At initialization, resolveLogo picks whichever of two icon paths the resource manager finds, and
 * resolveLogoCrop loads that image and stores a square crop region in the logo fields. The render
 * method reads those fields every frame. Both methods compute the same 446 by 196 panel centered
 * on the screen, so the buttons line up with the drawn panel only while both use equal numbers.
 */
package com.draderio.screen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class UpdateNoticeScreen extends class_437 {
    private static final class_2960 MOD_LOGO_TEXTURE_PATH = class_2960.method_60655("hud-mover", "textures/icon.png");
    private static final class_2960 MOD_LOGO_ROOT_PATH = class_2960.method_60655("hud-mover", "icon.png");
    private static final int DEFAULT_TEX_SIZE = 64;

    /**
     * Both are fixed at construction: url feeds the two button actions and the link box text, and
     * version fills the description's format argument.
     */
    private final String version;
    private final String url;
    /**
     * The defaults describe the whole 64 by 64 texture at offset zero. resolveLogoCrop overwrites
     * them, and render passes them as the source region.
     */
    private class_2960 resolvedLogo = MOD_LOGO_TEXTURE_PATH;
    private int logoTexWidth = DEFAULT_TEX_SIZE;
    private int logoTexHeight = DEFAULT_TEX_SIZE;
    private int logoU = 0;
    private int logoV = 0;
    private int logoRegionWidth = DEFAULT_TEX_SIZE;
    private int logoRegionHeight = DEFAULT_TEX_SIZE;

    public UpdateNoticeScreen(String version, String url) {
        super(class_2561.method_43471("draderio.update.title"));
        this.version = version;
        this.url = url;
    }

    @Override
    protected void method_25426() {
        // resolveLogo must run first, because resolveLogoCrop loads whatever resolvedLogo names.
        resolveLogo();
        resolveLogoCrop();

        int panelWidth = 446;
        int panelHeight = 196;
        int panelX = (this.field_22789 - panelWidth) / 2;
        int panelY = (this.field_22790 - panelHeight) / 2;
        int buttonWidth = 132;
        int buttonY = panelY + panelHeight - 30;
        int gap = 9;
        // Three 132-wide buttons with two 9-pixel gaps span 414 pixels. That puts startX at panelX
        // + 16, so the buttons start at startX, startX + 141 and startX + 282, all at panelY +
        // 166.
        int totalWidth = buttonWidth * 3 + gap * 2;
        int startX = panelX + (panelWidth - totalWidth) / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("draderio.update.copy"), button -> {
            // Without field_22787 the press does nothing instead of throwing.
            if (field_22787 != null) {
                field_22787.field_1774.method_1455(url);
            }
        }).method_46434(startX, buttonY, buttonWidth, 20).method_46431());

        // Opens the link, then asks the game to shut down
        this.method_37063(class_4185.method_46430(class_2561.method_43471("draderio.update.open"), button -> {
            class_156.method_668().method_670(url);
            if (field_22787 != null) {
                field_22787.method_1592();
            }
        }).method_46434(startX + buttonWidth + gap, buttonY, buttonWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("draderio.update.close"), button -> method_25419())
                .method_46434(startX + (buttonWidth + gap) * 2, buttonY, buttonWidth, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills are painted in order, each over the last: the full-screen shade, a 3-pixel outer
        // band, a 1-pixel border, the body, the 28-pixel header strip, then a 1-pixel divider at
        // panelY + 93.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x7A090909);

        // These must match the values in method_25426, or the buttons drift off the panel.
        int panelWidth = 446;
        int panelHeight = 196;
        int panelX = (this.field_22789 - panelWidth) / 2;
        int panelY = (this.field_22790 - panelHeight) / 2;

        context.method_25294(panelX - 3, panelY - 3, panelX + panelWidth + 3, panelY + panelHeight + 3, 0xAA000000);
        context.method_25294(panelX - 1, panelY - 1, panelX + panelWidth + 1, panelY + panelHeight + 1, 0xFF3E3522);
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xF1141414);
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + 28, 0xFF1F1A12);
        context.method_25294(panelX + 14, panelY + 93, panelX + panelWidth - 14, panelY + 94, 0x66C79A2D);

        int logoSize = 56;
        int logoX = panelX + 18;
        int logoY = panelY + 18;
        context.method_25294(logoX - 4, logoY - 4, logoX + logoSize + 4, logoY + logoSize + 4, 0x44332510);
        // Passes the crop fields resolved at init, so only the square around the visible pixels
        // fills the 56-pixel box.
        context.method_25293(class_10799.field_56883, resolvedLogo,
                logoX, logoY,
                logoU, logoV,
                logoSize, logoSize,
                logoRegionWidth, logoRegionHeight,
                logoTexWidth, logoTexHeight, 0xFFF7F2DD);

        // Text starts 14 pixels right of the logo, at panelX + 88 (18 + 56 + 14).
        int textX = logoX + logoSize + 14;
        context.method_27535(this.field_22793, this.field_22785, textX, panelY + 21, 0xFFF8E6BC);
        context.method_27535(this.field_22793,
                class_2561.method_43469("draderio.update.description", version),
                textX, panelY + 46, 0xFFE7E0CF);

        // The header tag is a literal rather than a translation key, placed 92 pixels in from the
        // right edge and inside the 28-pixel header.
        context.method_27535(this.field_22793, class_2561.method_43470("RECOMMENDED"), panelX + panelWidth - 92, panelY + 10, 0xFFE5B64A);
        context.method_27535(this.field_22793, class_2561.method_43471("draderio.update.url_label"), panelX + 20, panelY + 106, 0xFFC7A760);
        context.method_25294(panelX + 19, panelY + 120, panelX + panelWidth - 19, panelY + 136, 0x661F1F1F);
        // Traces the box filled just above: 446 - 38 = 408 wide and 16 tall, matching panelX + 19
        // to panelX + 427 and panelY + 120 to panelY + 136.
        context.method_73198(panelX + 19, panelY + 120, panelWidth - 38, 16, 0x553B3323);
        context.method_27535(this.field_22793, class_2561.method_43470(url), panelX + 24, panelY + 124, 0xFFDED6C5);

        // The parent call comes last so whatever it draws lands above the panel fills.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // Prefers the root icon, then the textures icon; falls back to the root path
    private void resolveLogo() {
        // With no field_22787 there is no resource manager to query, so the texture path is kept,
        // and resolveLogoCrop will also keep its defaults.
        if (field_22787 == null) {
            resolvedLogo = MOD_LOGO_TEXTURE_PATH;
            return;
        }

        if (field_22787.method_1478().method_14486(MOD_LOGO_ROOT_PATH).isPresent()) {
            resolvedLogo = MOD_LOGO_ROOT_PATH;
            return;
        }

        if (field_22787.method_1478().method_14486(MOD_LOGO_TEXTURE_PATH).isPresent()) {
            resolvedLogo = MOD_LOGO_TEXTURE_PATH;
            return;
        }

        resolvedLogo = MOD_LOGO_ROOT_PATH;
    }

    // Crops the logo to a square around its non-transparent pixels
    private void resolveLogoCrop() {
        // Resetting first keeps a later call from reusing an old crop when the image is missing or
        // unreadable.
        logoTexWidth = DEFAULT_TEX_SIZE;
        logoTexHeight = DEFAULT_TEX_SIZE;
        logoU = 0;
        logoV = 0;
        logoRegionWidth = DEFAULT_TEX_SIZE;
        logoRegionHeight = DEFAULT_TEX_SIZE;
        if (field_22787 == null) {
            return;
        }
        Optional<class_3298> resourceOptional = field_22787.method_1478().method_14486(resolvedLogo);
        if (resourceOptional.isEmpty()) {
            return;
        }

        // Try-with-resources closes both the stream and the image, even when reading throws.
        try (InputStream stream = resourceOptional.get().method_14482();
                class_1011 image = class_1011.method_4309(stream)) {
            int width = image.method_4307();
            int height = image.method_4323();
            // The real size is stored before scanning, so an all-transparent image keeps offset
            // zero and a 64 region over its actual size.
            logoTexWidth = width;
            logoTexHeight = height;

            // The bounds start inverted so the first kept pixel sets all four. If no pixel is
            // kept, maxX stays -1, below minX, and the check after the loop returns.
            int minX = width;
            int minY = height;
            int maxX = -1;
            int maxY = -1;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = image.method_61940(x, y);
                    // The top byte is treated as alpha, and pixels at 20 or below count as empty,
                    // so faint edges do not widen the box.
                    int alpha = (argb >>> 24) & 0xFF;
                    if (alpha <= 20) {
                        continue;
                    }
                    if (x < minX) {
                        minX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }

            if (maxX < minX || maxY < minY) {
                return;
            }

            int contentW = maxX - minX + 1;
            int contentH = maxY - minY + 1;
            // Using the longer side keeps the crop square: content 40 wide and 20 tall gives side
            // 40.
            int side = Math.max(contentW, contentH);

            // The center rounds up so the square covers the whole content: content at x 10..49
            // gives side 40, center 30 and squareX 10, so the square covers 10..49.
            int centerX = (minX + maxX + 1) / 2;
            int centerY = (minY + maxY + 1) / 2;
            int squareX = centerX - side / 2;
            int squareY = centerY - side / 2;

            // Clamping keeps the square inside the image. For content at x 50..63 in a 64-wide
            // image with side 40, the center is 57 and squareX is 37; since 37 + 40 exceeds 64,
            // squareX becomes 24. Math.max(0, ...) keeps the offset at zero when side exceeds the
            // image size.
            if (squareX < 0) {
                squareX = 0;
            }
            if (squareY < 0) {
                squareY = 0;
            }
            if (squareX + side > width) {
                squareX = Math.max(0, width - side);
            }
            if (squareY + side > height) {
                squareY = Math.max(0, height - side);
            }

            // The region is square even when the image is not, so the logo is drawn into its
            // square box without stretching.
            logoU = squareX;
            logoV = squareY;
            logoRegionWidth = side;
            logoRegionHeight = side;
        } catch (IOException ignored) {
            // keep the full-texture defaults
        }
    }
}
