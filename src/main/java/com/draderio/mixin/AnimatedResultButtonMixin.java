/*
 * Tints the sprite drawn by class_514.method_48579: each method_52706 call there is replaced with
 * method_52707, which takes the same arguments plus a packed color. The color is white with an
 * alpha byte equal to the widget's own alpha from method_75798. While client.field_1755 is a
 * class_490 or class_481, that alpha is multiplied by the INVENTORY element's effective alpha; on
 * any other screen it is left unscaled.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_514;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_514.class)
public abstract class AnimatedResultButtonMixin {
	@Redirect(
		method = "method_48579(Lnet/minecraft/class_332;IIF)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"
		)
	)
	private void dradeRio$drawResultButtonWithAlpha(
		class_332 context,
		RenderPipeline pipeline,
		class_2960 texture,
		int x,
		int y,
		int width,
		int height
	) {
		float widgetAlpha = ((class_339) (Object) this).method_75798();
		int color = dradeRio$colorForInventoryContext(widgetAlpha);
		context.method_52707(pipeline, texture, x, y, width, height, color);
	}

	private static int dradeRio$colorForInventoryContext(float widgetAlpha) {
		class_310 client = class_310.method_1551();
		float inventoryAlpha = 1.0f;
		if (client.field_1755 instanceof class_490 || client.field_1755 instanceof class_481) {
			inventoryAlpha = HudOffsetsState.effectiveAlpha(HudElement.INVENTORY);
		}

		// There is no lower floor here: widget alpha 1.0 with inventory alpha 0.4 gives 102.0,
		// cast to 102, color 0x66FFFFFF, and a zero factor gives alpha 0.
		int alpha = (int) Math.clamp(inventoryAlpha * widgetAlpha * 255.0f, 0.0f, 255.0f);
		return alpha << 24 | 0xFFFFFF;
	}
}
