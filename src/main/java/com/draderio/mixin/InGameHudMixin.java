/*
 * Moves and fades the HUD pieces drawn by class_329: XP bar, hotbar, health, armor and hunger.
 * Each piece's render method gets a HEAD hook that pushes the matrix and translates by that
 * piece's offset, and a RETURN hook that pops it. A static depth counter tracks outstanding
 * pushes, so pops never outnumber pushes, and any that remain are unwound when method_1753
 * returns. Texture draws inside those methods go to method_52707 with a white tint taken from the
 * piece's effective alpha, floored at 25.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {
	/**
	 * Number of pushMatrix calls not yet popped, shared by every hook; it is static so the static
	 * armor hooks can use it. undoOffset pops only while it is positive, and method_1753's RETURN
	 * hook drains it.
	 */
	private static int dradeRio$matrixDepth = 0;

	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
	private void dradeRio$renderHead(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		// Starts every method_1753 call from zero, so a count left from an earlier call can't
		// cause extra pops.
		dradeRio$matrixDepth = 0;
	}

	@Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
	private void dradeRio$renderReturn(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		// Pops every push still counted when method_1753 returns, leaving the matrix stack as deep
		// as it was before the HUD render.
		while (dradeRio$matrixDepth > 0) {
			context.method_51448().popMatrix();
			dradeRio$matrixDepth--;
		}
	}

	@Inject(method = "method_55805(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
	private void dradeRio$xpBarHead(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		applyOffsetAndStyle(context, HudElement.XP_BAR);
	}

	@Inject(method = "method_55805(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
	private void dradeRio$xpBarReturn(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		undoOffset(context);
	}

	@Inject(method = "method_1759(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"))
	private void dradeRio$hotbarHead(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		applyOffsetAndStyle(context, HudElement.HOTBAR);
	}

	@Inject(method = "method_1759(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
	private void dradeRio$hotbarReturn(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
		undoOffset(context);
	}

	/**
	 * The HEALTH offset is applied around method_37298, while the heart sprites are tinted through
	 * the method_37299 redirect further down.
	 */
	@Inject(method = "method_37298(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;IIIIFIIIZ)V", at = @At("HEAD"))
	private void dradeRio$healthHead(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking, CallbackInfo ci) {
		applyOffsetAndStyle(context, HudElement.HEALTH);
	}

	@Inject(method = "method_37298(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;IIIIFIIIZ)V", at = @At("RETURN"))
	private void dradeRio$healthReturn(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking, CallbackInfo ci) {
		undoOffset(context);
	}

	/**
	 * method_58478 is static, so these handlers must be static too and can use only static state.
	 */
	@Inject(method = "method_58478(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;IIII)V", at = @At("HEAD"))
	private static void dradeRio$armorHead(class_332 context, class_1657 player, int x, int y, int strength, int maxStrength, CallbackInfo ci) {
		applyOffsetAndStyle(context, HudElement.ARMOR);
	}

	@Inject(method = "method_58478(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;IIII)V", at = @At("RETURN"))
	private static void dradeRio$armorReturn(class_332 context, class_1657 player, int x, int y, int strength, int maxStrength, CallbackInfo ci) {
		undoOffset(context);
	}

	@Inject(method = "method_58477(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;II)V", at = @At("HEAD"))
	private void dradeRio$foodHead(class_332 context, class_1657 player, int top, int right, CallbackInfo ci) {
		applyOffsetAndStyle(context, HudElement.HUNGER);
	}

	@Inject(method = "method_58477(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;II)V", at = @At("RETURN"))
	private void dradeRio$foodReturn(class_332 context, class_1657 player, int top, int right, CallbackInfo ci) {
		undoOffset(context);
	}

	/**
	 * require = 0 keeps the mixin loading if method_55805 holds no method_52706 call to redirect.
	 */
	@Redirect(
		method = "method_55805(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"),
		require = 0
	)
	private void dradeRio$mainHudTexture(class_332 context, RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height) {
		context.method_52707(pipeline, id, x, y, width, height, colorFor(HudElement.XP_BAR));
	}

	@Redirect(
		method = "method_1759(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V")
	)
	private void dradeRio$hotbarTexture(class_332 context, RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height) {
		context.method_52707(pipeline, id, x, y, width, height, colorFor(HudElement.HOTBAR));
	}

	@Redirect(
		method = "method_58478(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;IIII)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V")
	)
	private static void dradeRio$armorTexture(class_332 context, RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height) {
		context.method_52707(pipeline, id, x, y, width, height, colorFor(HudElement.ARMOR));
	}

	@Redirect(
		method = "method_37299(Lnet/minecraft/class_332;Lnet/minecraft/class_329$class_6411;IIZZZ)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V")
	)
	private void dradeRio$heartTexture(class_332 context, RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height) {
		context.method_52707(pipeline, id, x, y, width, height, colorFor(HudElement.HEALTH));
	}

	@Redirect(
		method = "method_58477(Lnet/minecraft/class_332;Lnet/minecraft/class_1657;II)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V")
	)
	private void dradeRio$foodTexture(class_332 context, RenderPipeline pipeline, class_2960 id, int x, int y, int width, int height) {
		context.method_52707(pipeline, id, x, y, width, height, colorFor(HudElement.HUNGER));
	}

	private static void applyOffsetAndStyle(class_332 context, HudElement element) {
		class_310 client = class_310.method_1551();
		// While field_1755 holds a screen, nothing is pushed or counted, so the piece draws at its
		// unshifted place; a null client is treated like no screen.
		if (client != null && client.field_1755 != null) {
			return;
		}

		HudOffsetsState.Offset offset = adjustedOffset(element);
		context.method_51448().pushMatrix();
		// Counted straight after the push so that undoOffset and the final drain know a pop is
		// owed.
		dradeRio$matrixDepth++;
		context.method_51448().translate(offset.x(), offset.y());
	}

	private static void undoOffset(class_332 context) {
		// When nothing is outstanding, as after the early return above, the RETURN hook does
		// nothing instead of popping a matrix it never pushed.
		if (dradeRio$matrixDepth > 0) {
			context.method_51448().popMatrix();
			dradeRio$matrixDepth--;
		}
	}

	// Other elements render inside the XP bar's translated matrix, so its offset is subtracted.
	private static HudOffsetsState.Offset adjustedOffset(HudElement element) {
		HudOffsetsState.Offset offset = HudOffsetsState.current(element);
		if (element == HudElement.XP_BAR) {
			return offset;
		}

		HudOffsetsState.Offset xpOffset = HudOffsetsState.current(HudElement.XP_BAR);
		// Example: HUNGER at (10, -5) with XP_BAR at (4, 2) translates by (6, -7); added to the
		// enclosing XP translation of (4, 2), this lands at (10, -5).
		return new HudOffsetsState.Offset(offset.x() - xpOffset.x(), offset.y() - xpOffset.y());
	}

	private static int colorFor(HudElement element) {
		// The floor of 25 keeps a piece whose effective alpha is 0 at alpha byte 25, color
		// 0x19FFFFFF.
		int alpha = (int) Math.clamp(HudOffsetsState.effectiveAlpha(element) * 255.0f, 25.0f, 255.0f);
		return alpha << 24 | 0xFFFFFF;
	}
}
