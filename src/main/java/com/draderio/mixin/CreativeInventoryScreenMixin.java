/*
 * Keeps the class_481 screen placed and faded by the INVENTORY element's settings. After init, and
 * again at the start of each render, the position stored through HandledScreenAccessor is reset to
 * the centred position plus the INVENTORY offset, so an offset changed while the screen is open
 * shows from the next frame. Texture draws in method_2389 and method_2468 are rerouted to their
 * color-taking variants. Their white tint takes its alpha from the INVENTORY effective alpha and
 * never drops below 25.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_481.class)
public abstract class CreativeInventoryScreenMixin {
	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void dradeRio$applyOffsetOnInit(CallbackInfo ci) {
		applyCreativePosition();
	}

	/**
	 * The position is recomputed from the sizes each frame rather than added to the stored values,
	 * so the offset is never applied twice.
	 */
	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"))
	private void dradeRio$applyOffsetEachFrame(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		applyCreativePosition();
	}

	@Redirect(
		method = "method_2389(Lnet/minecraft/class_332;FII)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_332;method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V"
		)
	)
	private void dradeRio$drawCreativeBackgroundWithAlpha(
		class_332 context,
		RenderPipeline pipeline,
		class_2960 texture,
		int x,
		int y,
		float u,
		float v,
		int width,
		int height,
		int textureWidth,
		int textureHeight
	) {
		// Example: effective alpha 0.5 gives 127.5, truncated to 127, color 0x7FFFFFFF; an alpha
		// of 0 is raised to 25, so the background is still drawn faintly.
		int color = (int) Math.clamp(HudOffsetsState.effectiveAlpha(HudElement.INVENTORY) * 255.0f, 25.0f, 255.0f) << 24 | 0xFFFFFF;
		context.method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color);
	}

	/**
	 * require = 0 lets the mixin load even when method_2389 has no method_52706 call to match,
	 * instead of failing.
	 */
	@Redirect(
		method = "method_2389(Lnet/minecraft/class_332;FII)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"
		),
		require = 0
	)
	private void dradeRio$drawCreativeGuiTextureWithAlpha(
		class_332 context,
		RenderPipeline pipeline,
		class_2960 texture,
		int x,
		int y,
		int width,
		int height
	) {
		int color = (int) Math.clamp(HudOffsetsState.effectiveAlpha(HudElement.INVENTORY) * 255.0f, 25.0f, 255.0f) << 24 | 0xFFFFFF;
		context.method_52707(pipeline, texture, x, y, width, height, color);
	}

	@Redirect(
		method = "method_2468(Lnet/minecraft/class_332;IILnet/minecraft/class_1761;)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V")
	)
	private void dradeRio$drawCreativeTabWithAlpha(class_332 context, RenderPipeline pipeline, class_2960 texture, int x, int y, int width, int height) {
		int color = (int) Math.clamp(HudOffsetsState.effectiveAlpha(HudElement.INVENTORY) * 255.0f, 25.0f, 255.0f) << 24 | 0xFFFFFF;
		context.method_52707(pipeline, texture, x, y, width, height, color);
	}

	private void applyCreativePosition() {
		HudOffsetsState.Offset offset = HudOffsetsState.current(HudElement.INVENTORY);
		HandledScreenAccessor<?> accessor = (HandledScreenAccessor<?>) this;
		ScreenAccessor screenAccessor = (ScreenAccessor) this;
		// Integer division drops a leftover half: (427 - 195) / 2 = 116, and the INVENTORY x
		// offset is then added on top.
		int baseX = (screenAccessor.dradeRio$getWidth() - accessor.dradeRio$getBackgroundWidth()) / 2;
		int baseY = (screenAccessor.dradeRio$getHeight() - accessor.dradeRio$getBackgroundHeight()) / 2;
		accessor.dradeRio$setX(baseX + offset.x());
		accessor.dradeRio$setY(baseY + offset.y());
	}
}
