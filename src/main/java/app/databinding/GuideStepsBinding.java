/*
 * Abstract binding holding ten views of a guide layout: background and GIF images, content text,
 * two step buttons, two tip texts, two right icons and the root ConstraintLayout. A subclass
 * passes all of them once through the constructor; the fields are public and final, so callers
 * reach each view directly without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GuideStepsBinding extends ViewDataBinding {
  public final ImageView bgContent;

  public final RelativeLayout step1Button;

  public final RelativeLayout step2Button;

  public final ConstraintLayout rootLayout;

  public final ImageView gifView;

  public final ImageView rightIcon1;

  public final ImageView rightIcon2;

  public final TextView contentText;

  public final TextView tipText1;

  public final TextView tipText2;

  /**
   * Parameter order differs from field declaration order, so a subclass must pass views in exactly
   * this order.
   */
  protected GuideStepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgContent, RelativeLayout step1Button, RelativeLayout step2Button,
      ConstraintLayout rootLayout, ImageView gifView, ImageView rightIcon1, ImageView rightIcon2,
      TextView contentText, TextView tipText1, TextView tipText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgContent = bgContent;
    this.step1Button = step1Button;
    this.step2Button = step2Button;
    this.rootLayout = rootLayout;
    this.gifView = gifView;
    this.rightIcon1 = rightIcon1;
    this.rightIcon2 = rightIcon2;
    this.contentText = contentText;
    this.tipText1 = tipText1;
    this.tipText2 = tipText2;
  }
}
