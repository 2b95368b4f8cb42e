/*
 * Gives any class_344 whose method_75752 draws through method_52706 the same fading as the
 * class_512 tabs, not just the recipe page buttons. The texture is drawn through method_52707 with
 * a color whose alpha is the button's method_75798 value times the INVENTORY alpha whenever a
 * class_490 or class_481 screen is current.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_344;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_344.class)
public abstract class TexturedButtonWidgetMixin {
	@Redirect(
			method = "method_75752(Lnet/minecraft/class_332;IIF)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"))
	private void dradeRio$drawTexturedButtonWithAlpha(
			class_332 context,
			RenderPipeline pipeline,
			class_2960 texture,
			int x,
			int y,
			int width,
			int height) {
		float widgetAlpha = ((class_339) (Object) this).method_75798();
		int color = dradeRio$colorForInventoryContext(widgetAlpha);
		context.method_52707(pipeline, texture, x, y, width, height, color);
	}

	private static int dradeRio$colorForInventoryContext(float widgetAlpha) {
		class_310 client = class_310.method_1551();
		float inventoryAlpha = 1f;
		// Outside those two screen types, including when field_1755 is null, only the widget's own
		// alpha applies.
		if (client.field_1755 instanceof class_490
				|| client.field_1755 instanceof class_481) {
			inventoryAlpha = HudOffsetsState.effectiveAlpha(HudElement.INVENTORY);
		}
		// Clamped to 0 to 255 and then truncated: a widget alpha of 0.25 at full INVENTORY alpha
		// gives 63.75, which is stored as 63 (0x3F).
		int alpha = (int) Math.clamp(inventoryAlpha * widgetAlpha * 255f, 0f, 255f);
		return (alpha << 24) | 0xFFFFFF;
	}
}
