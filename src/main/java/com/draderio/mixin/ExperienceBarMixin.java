/*
 * Tints the textures drawn by class_11224.method_70865 with the XP_BAR element's effective alpha.
 * Its method_52706 calls are rerouted to method_52707, and its method_70846 calls to method_52708.
 * Every original argument is passed through in the same order, and the color from colorForXp is
 * appended last, so only transparency changes, not position, size or texture region.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_11224;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_11224.class)
public abstract class ExperienceBarMixin {
	@Redirect(
		method = "method_70865(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"
		)
	)
	private void dradeRio$xpBackgroundWithAlpha(class_332 context, RenderPipeline pipeline, class_2960 texture, int x, int y, int width, int height) {
		context.method_52707(pipeline, texture, x, y, width, height, colorForXp());
	}

	@Redirect(
		method = "method_70865(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_332;method_70846(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIIIIIII)V"
		)
	)
	private void dradeRio$xpProgressWithAlpha(class_332 context, RenderPipeline pipeline, class_2960 texture, int textureWidth, int textureHeight, int u, int v, int x, int y, int width, int height) {
		context.method_52708(pipeline, texture, textureWidth, textureHeight, u, v, x, y, width, height, colorForXp());
	}

	private static int colorForXp() {
		// The value is clamped to 25..255 before truncation: alpha 0.0 still gives 25, color
		// 0x19FFFFFF, and 1.0 gives 0xFFFFFFFF.
		int alpha = (int) Math.clamp(HudOffsetsState.effectiveAlpha(HudElement.XP_BAR) * 255.0f, 25.0f, 255.0f);
		return alpha << 24 | 0xFFFFFF;
	}
}
