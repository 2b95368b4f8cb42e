/*
 * Positions and fades the class_490 screen using the INVENTORY element's settings. After init and
 * before each render, the screen's x is set to the value chosen by method_2595 plus the INVENTORY
 * x offset. Its y is set to the vertical centre plus the INVENTORY y offset. Then the 20x18 button
 * closest to the shadowed method_64509 position is moved, following only the vertical offset. The
 * background draw in method_2389 goes through a color-taking call with an alpha floored at 25.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_8029;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class InventoryScreenMixin {
	/**
	 * Shadows the target's method_64509; the comp_1193 and comp_1194 of its result give the point
	 * that the button search measures against.
	 */
	@Shadow
	protected abstract class_8029 method_64509();

	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void dradeRio$applyOffset(CallbackInfo ci) {
		applyInventoryPosition();
		syncRecipeBookButtonPosition();
	}

	@Inject(method = "method_25394(Lnet/minecraft/class_332;IIF)V", at = @At("HEAD"))
	private void dradeRio$applyOffsetEachFrame(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		applyInventoryPosition();
		syncRecipeBookButtonPosition();
	}

	@Redirect(
		method = "method_2389(Lnet/minecraft/class_332;FII)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_332;method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V"
		)
	)
	private void dradeRio$drawInventoryBackgroundWithAlpha(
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
		int color = (int) Math.clamp(HudOffsetsState.effectiveAlpha(HudElement.INVENTORY) * 255.0f, 25.0f, 255.0f) << 24 | 0xFFFFFF;
		context.method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color);
	}

	private void applyInventoryPosition() {
		HudOffsetsState.Offset offset = HudOffsetsState.current(HudElement.INVENTORY);
		HandledScreenAccessor<?> accessor = (HandledScreenAccessor<?>) this;
		ScreenAccessor screenAccessor = (ScreenAccessor) this;
		RecipeBookScreenAccessor recipeAccessor = (RecipeBookScreenAccessor) this;
		// x comes from method_2595, given the screen width and background width, rather than from
		// plain centring; the INVENTORY x offset is added to whatever it returns.
		int vanillaX = recipeAccessor.dradeRio$getRecipeBook().method_2595(screenAccessor.dradeRio$getWidth(), accessor.dradeRio$getBackgroundWidth());
		int vanillaY = (screenAccessor.dradeRio$getHeight() - accessor.dradeRio$getBackgroundHeight()) / 2;
		accessor.dradeRio$setX(vanillaX + offset.x());
		accessor.dradeRio$setY(vanillaY + offset.y());
	}

	private void syncRecipeBookButtonPosition() {
		class_8029 pos = method_64509();
		HudOffsetsState.Offset offset = HudOffsetsState.current(HudElement.INVENTORY);
		int targetX = pos.comp_1193();
		// Only the vertical coordinate gets the INVENTORY offset; targetX is used as returned.
		int targetY = pos.comp_1194() + offset.y();
		class_437 screen = (class_437) (Object) this;
		class_4185 candidate = null;
		int bestDistance = Integer.MAX_VALUE;
		// Every 20x18 button found receives this alpha through method_25350, not just the one that
		// ends up moved.
		float alpha = HudOffsetsState.effectiveAlpha(HudElement.INVENTORY);

		// The recipe book button is recognised by its 20x18 size; the closest match gets moved.
		for (class_364 element : screen.method_25396()) {
			if (element instanceof class_4185 button
				&& button.method_25368() == 20
				&& button.method_25364() == 18) {
				button.method_25350(alpha);
				// Manhattan distance to the target: a button at (110, 60) against a target of
				// (104, 66) scores 6 + 6 = 12; starting from Integer.MAX_VALUE lets any match win.
				int distance = Math.abs(button.method_46426() - targetX) + Math.abs(button.method_46427() - targetY);
				// The strict comparison keeps the earliest of equally close buttons in
				// method_25396 order.
				if (distance < bestDistance) {
					bestDistance = distance;
					candidate = button;
				}
			}
		}

		// If no 20x18 button exists, nothing is moved.
		if (candidate != null) {
			candidate.method_46421(targetX);
			candidate.method_46419(targetY);
		}
	}
}
