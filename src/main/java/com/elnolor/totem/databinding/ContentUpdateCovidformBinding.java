/*
 * Gives typed references to the 75 child views of the content_update_covidform layout plus its
 * RelativeLayout root, so callers reach each card, image, text, container and spinner without
 * their own id lookups. Control enters through inflate, which inflates the layout resource and can
 * add it to a parent, or through bind on a hierarchy that already exists; both paths end in bind.
 * bind resolves every required id in a fixed order. It then either hands all the views to the
 * private constructor or throws, naming the first id it could not find. Once built, the instance
 * holds only final references and never queries the hierarchy again, so views swapped out later
 * are not reflected here.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

/**
 * Implements the ViewBinding contract, whose one required method is getRoot. The constructor is
 * private, so an instance exists only after bind has found every child view, and none of the
 * public fields is null on a constructed binding.
 */
public final class ContentUpdateCovidformBinding implements ViewBinding {
  /**
   * The view given to bind, kept private and exposed only through getRoot. bind casts it to
   * RelativeLayout, so the layout's top-level element must be a RelativeLayout or a subclass of
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from R.id.admin_title. Unlike the prefixed groups that follow, it stands alone, with
   * no container, cards or images sharing its prefix.
   */
  @NonNull
  public final TextView adminTitle;

  /**
   * First of eight fields sharing the closeContact prefix: a container, a question text, and a No
   * and a Yes choice, each made of a card, an image and a text. The detailSymptoms, household,
   * newCough, sevenDays, shortnessBreath and temperature groups repeat this eight-field shape.
   * Adding or renaming a view in any group means editing five places in step: the field, the
   * constructor parameter, the assignment, the lookup in bind and the argument in the constructor
   * call.
   */
  @NonNull
  public final RelativeLayout closeContactContainer;

  /**
   * Typed as MaterialCardView rather than a plain View, so card calls such as setChecked or
   * setStrokeColor can be made on it directly.
   */
  @NonNull
  public final MaterialCardView closeContactNoCard;

  @NonNull
  public final ImageView closeContactNoImage;

  @NonNull
  public final TextView closeContactNoText;

  @NonNull
  public final TextView closeContactQuestion;

  @NonNull
  public final MaterialCardView closeContactYesCard;

  @NonNull
  public final ImageView closeContactYesImage;

  @NonNull
  public final TextView closeContactYesText;

  @NonNull
  public final RelativeLayout detailSymptomsContainer;

  @NonNull
  public final MaterialCardView detailSymptomsNoCard;

  @NonNull
  public final ImageView detailSymptomsNoImage;

  @NonNull
  public final TextView detailSymptomsNoText;

  @NonNull
  public final TextView detailSymptomsQuestion;

  @NonNull
  public final MaterialCardView detailSymptomsYesCard;

  @NonNull
  public final ImageView detailSymptomsYesImage;

  @NonNull
  public final TextView detailSymptomsYesText;

  @NonNull
  public final RelativeLayout householdContainer;

  @NonNull
  public final MaterialCardView householdNoCard;

  @NonNull
  public final ImageView householdNoImage;

  @NonNull
  public final TextView householdNoText;

  @NonNull
  public final TextView householdQuestion;

  @NonNull
  public final MaterialCardView householdYesCard;

  @NonNull
  public final ImageView householdYesImage;

  @NonNull
  public final TextView householdYesText;

  /**
   * The location group has only three fields: a container, a question text and a spinner, with no
   * yes or no cards. The symptoms group has the same three-field shape.
   */
  @NonNull
  public final RelativeLayout locationContainer;

  @NonNull
  public final TextView locationQuestion;

  /**
   * Declared as AppCompatSpinner, so the view under R.id.location_spinner must be that class or a
   * subclass. A view of any other class there makes bind fail with ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final AppCompatSpinner locationSpinner;

  @NonNull
  public final RelativeLayout newCoughContainer;

  @NonNull
  public final MaterialCardView newCoughNoCard;

  @NonNull
  public final ImageView newCoughNoImage;

  @NonNull
  public final TextView newCoughNoText;

  @NonNull
  public final TextView newCoughQuestion;

  @NonNull
  public final MaterialCardView newCoughYesCard;

  @NonNull
  public final ImageView newCoughYesImage;

  @NonNull
  public final TextView newCoughYesText;

  /**
   * Stands alone like adminTitle: only a container is bound for this prefix, with no question,
   * cards or images beside it.
   */
  @NonNull
  public final RelativeLayout optionalQuestionsContainer;

  /**
   * Opens the largest group, eleven fields. It has a description text where other groups have a
   * question, three choices named Discrete, No and Yes, each with a card, an image and a text, and
   * a container declared further down.
   */
  @NonNull
  public final TextView riskfactorDescription;

  /**
   * The third choice card, present only in the riskfactor group; every other card-based group
   * binds just No and Yes.
   */
  @NonNull
  public final MaterialCardView riskfactorDiscreteCard;

  @NonNull
  public final ImageView riskfactorDiscreteImage;

  @NonNull
  public final TextView riskfactorDiscreteText;

  @NonNull
  public final MaterialCardView riskfactorNoCard;

  @NonNull
  public final ImageView riskfactorNoImage;

  @NonNull
  public final TextView riskfactorNoText;

  @NonNull
  public final MaterialCardView riskfactorYesCard;

  @NonNull
  public final ImageView riskfactorYesImage;

  @NonNull
  public final TextView riskfactorYesText;

  /**
   * Container for the riskfactor group. Both the field name and the id riskfactors_container are
   * plural, which sets it apart from the singular riskfactor prefix used by the other ten fields
   * of the group.
   */
  @NonNull
  public final RelativeLayout riskfactorsContainer;

  @NonNull
  public final RelativeLayout sevenDaysContainer;

  @NonNull
  public final MaterialCardView sevenDaysNoCard;

  @NonNull
  public final ImageView sevenDaysNoImage;

  @NonNull
  public final TextView sevenDaysNoText;

  @NonNull
  public final TextView sevenDaysQuestion;

  @NonNull
  public final MaterialCardView sevenDaysYesCard;

  @NonNull
  public final ImageView sevenDaysYesImage;

  @NonNull
  public final TextView sevenDaysYesText;

  @NonNull
  public final RelativeLayout shortnessBreathContainer;

  @NonNull
  public final MaterialCardView shortnessBreathNoCard;

  @NonNull
  public final ImageView shortnessBreathNoImage;

  @NonNull
  public final TextView shortnessBreathNoText;

  @NonNull
  public final TextView shortnessBreathQuestion;

  @NonNull
  public final MaterialCardView shortnessBreathYesCard;

  @NonNull
  public final ImageView shortnessBreathYesImage;

  @NonNull
  public final TextView shortnessBreathYesText;

  @NonNull
  public final RelativeLayout symptomsContainer;

  @NonNull
  public final TextView symptomsQuestion;

  /**
   * Second spinner, bound from R.id.symptoms_spinner under the same AppCompatSpinner type rule as
   * locationSpinner.
   */
  @NonNull
  public final AppCompatSpinner symptomsSpinner;

  @NonNull
  public final RelativeLayout temperatureContainer;

  @NonNull
  public final MaterialCardView temperatureNoCard;

  @NonNull
  public final ImageView temperatureNoImage;

  @NonNull
  public final TextView temperatureNoText;

  @NonNull
  public final TextView temperatureQuestion;

  @NonNull
  public final MaterialCardView temperatureYesCard;

  @NonNull
  public final ImageView temperatureYesImage;

  @NonNull
  public final TextView temperatureYesText;

  /**
   * Only stores references and performs no checks; non-null comes from bind's lookups, not from
   * here. The 76 parameters are matched by position, and many share a type. Swapping two TextView
   * or ImageView arguments in the call from bind would therefore still compile and silently wire a
   * field to the wrong view.
   */
  private ContentUpdateCovidformBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adminTitle, @NonNull RelativeLayout closeContactContainer,
      @NonNull MaterialCardView closeContactNoCard, @NonNull ImageView closeContactNoImage,
      @NonNull TextView closeContactNoText, @NonNull TextView closeContactQuestion,
      @NonNull MaterialCardView closeContactYesCard, @NonNull ImageView closeContactYesImage,
      @NonNull TextView closeContactYesText, @NonNull RelativeLayout detailSymptomsContainer,
      @NonNull MaterialCardView detailSymptomsNoCard, @NonNull ImageView detailSymptomsNoImage,
      @NonNull TextView detailSymptomsNoText, @NonNull TextView detailSymptomsQuestion,
      @NonNull MaterialCardView detailSymptomsYesCard, @NonNull ImageView detailSymptomsYesImage,
      @NonNull TextView detailSymptomsYesText, @NonNull RelativeLayout householdContainer,
      @NonNull MaterialCardView householdNoCard, @NonNull ImageView householdNoImage,
      @NonNull TextView householdNoText, @NonNull TextView householdQuestion,
      @NonNull MaterialCardView householdYesCard, @NonNull ImageView householdYesImage,
      @NonNull TextView householdYesText, @NonNull RelativeLayout locationContainer,
      @NonNull TextView locationQuestion, @NonNull AppCompatSpinner locationSpinner,
      @NonNull RelativeLayout newCoughContainer, @NonNull MaterialCardView newCoughNoCard,
      @NonNull ImageView newCoughNoImage, @NonNull TextView newCoughNoText,
      @NonNull TextView newCoughQuestion, @NonNull MaterialCardView newCoughYesCard,
      @NonNull ImageView newCoughYesImage, @NonNull TextView newCoughYesText,
      @NonNull RelativeLayout optionalQuestionsContainer,
      @NonNull TextView riskfactorDescription,
      @NonNull MaterialCardView riskfactorDiscreteCard, @NonNull ImageView riskfactorDiscreteImage,
      @NonNull TextView riskfactorDiscreteText, @NonNull MaterialCardView riskfactorNoCard,
      @NonNull ImageView riskfactorNoImage, @NonNull TextView riskfactorNoText,
      @NonNull MaterialCardView riskfactorYesCard, @NonNull ImageView riskfactorYesImage,
      @NonNull TextView riskfactorYesText, @NonNull RelativeLayout riskfactorsContainer,
      @NonNull RelativeLayout sevenDaysContainer, @NonNull MaterialCardView sevenDaysNoCard,
      @NonNull ImageView sevenDaysNoImage, @NonNull TextView sevenDaysNoText,
      @NonNull TextView sevenDaysQuestion, @NonNull MaterialCardView sevenDaysYesCard,
      @NonNull ImageView sevenDaysYesImage, @NonNull TextView sevenDaysYesText,
      @NonNull RelativeLayout shortnessBreathContainer,
      @NonNull MaterialCardView shortnessBreathNoCard, @NonNull ImageView shortnessBreathNoImage,
      @NonNull TextView shortnessBreathNoText, @NonNull TextView shortnessBreathQuestion,
      @NonNull MaterialCardView shortnessBreathYesCard,
      @NonNull ImageView shortnessBreathYesImage, @NonNull TextView shortnessBreathYesText,
      @NonNull RelativeLayout symptomsContainer, @NonNull TextView symptomsQuestion,
      @NonNull AppCompatSpinner symptomsSpinner, @NonNull RelativeLayout temperatureContainer,
      @NonNull MaterialCardView temperatureNoCard, @NonNull ImageView temperatureNoImage,
      @NonNull TextView temperatureNoText, @NonNull TextView temperatureQuestion,
      @NonNull MaterialCardView temperatureYesCard, @NonNull ImageView temperatureYesImage,
      @NonNull TextView temperatureYesText) {
    // rootView is not looked up by id; it is the same object that was passed to bind, after the
    // cast there.
    this.rootView = rootView;
    // Each remaining assignment copies one parameter into the final field of the same name. No
    // assignment reads another field, so their order has no effect on behavior.
    this.adminTitle = adminTitle;
    this.closeContactContainer = closeContactContainer;
    this.closeContactNoCard = closeContactNoCard;
    this.closeContactNoImage = closeContactNoImage;
    this.closeContactNoText = closeContactNoText;
    this.closeContactQuestion = closeContactQuestion;
    this.closeContactYesCard = closeContactYesCard;
    this.closeContactYesImage = closeContactYesImage;
    this.closeContactYesText = closeContactYesText;
    this.detailSymptomsContainer = detailSymptomsContainer;
    this.detailSymptomsNoCard = detailSymptomsNoCard;
    this.detailSymptomsNoImage = detailSymptomsNoImage;
    this.detailSymptomsNoText = detailSymptomsNoText;
    this.detailSymptomsQuestion = detailSymptomsQuestion;
    this.detailSymptomsYesCard = detailSymptomsYesCard;
    this.detailSymptomsYesImage = detailSymptomsYesImage;
    this.detailSymptomsYesText = detailSymptomsYesText;
    this.householdContainer = householdContainer;
    this.householdNoCard = householdNoCard;
    this.householdNoImage = householdNoImage;
    this.householdNoText = householdNoText;
    this.householdQuestion = householdQuestion;
    this.householdYesCard = householdYesCard;
    this.householdYesImage = householdYesImage;
    this.householdYesText = householdYesText;
    this.locationContainer = locationContainer;
    this.locationQuestion = locationQuestion;
    this.locationSpinner = locationSpinner;
    this.newCoughContainer = newCoughContainer;
    this.newCoughNoCard = newCoughNoCard;
    this.newCoughNoImage = newCoughNoImage;
    this.newCoughNoText = newCoughNoText;
    this.newCoughQuestion = newCoughQuestion;
    this.newCoughYesCard = newCoughYesCard;
    this.newCoughYesImage = newCoughYesImage;
    this.newCoughYesText = newCoughYesText;
    this.optionalQuestionsContainer = optionalQuestionsContainer;
    this.riskfactorDescription = riskfactorDescription;
    this.riskfactorDiscreteCard = riskfactorDiscreteCard;
    this.riskfactorDiscreteImage = riskfactorDiscreteImage;
    this.riskfactorDiscreteText = riskfactorDiscreteText;
    this.riskfactorNoCard = riskfactorNoCard;
    this.riskfactorNoImage = riskfactorNoImage;
    this.riskfactorNoText = riskfactorNoText;
    this.riskfactorYesCard = riskfactorYesCard;
    this.riskfactorYesImage = riskfactorYesImage;
    this.riskfactorYesText = riskfactorYesText;
    this.riskfactorsContainer = riskfactorsContainer;
    this.sevenDaysContainer = sevenDaysContainer;
    this.sevenDaysNoCard = sevenDaysNoCard;
    this.sevenDaysNoImage = sevenDaysNoImage;
    this.sevenDaysNoText = sevenDaysNoText;
    this.sevenDaysQuestion = sevenDaysQuestion;
    this.sevenDaysYesCard = sevenDaysYesCard;
    this.sevenDaysYesImage = sevenDaysYesImage;
    this.sevenDaysYesText = sevenDaysYesText;
    this.shortnessBreathContainer = shortnessBreathContainer;
    this.shortnessBreathNoCard = shortnessBreathNoCard;
    this.shortnessBreathNoImage = shortnessBreathNoImage;
    this.shortnessBreathNoText = shortnessBreathNoText;
    this.shortnessBreathQuestion = shortnessBreathQuestion;
    this.shortnessBreathYesCard = shortnessBreathYesCard;
    this.shortnessBreathYesImage = shortnessBreathYesImage;
    this.shortnessBreathYesText = shortnessBreathYesText;
    this.symptomsContainer = symptomsContainer;
    this.symptomsQuestion = symptomsQuestion;
    this.symptomsSpinner = symptomsSpinner;
    this.temperatureContainer = temperatureContainer;
    this.temperatureNoCard = temperatureNoCard;
    this.temperatureNoImage = temperatureNoImage;
    this.temperatureNoText = temperatureNoText;
    this.temperatureQuestion = temperatureQuestion;
    this.temperatureYesCard = temperatureYesCard;
    this.temperatureYesImage = temperatureYesImage;
    this.temperatureYesText = temperatureYesText;
  }

  /**
   * Narrows the View return type of the interface method to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call: the one bind received.
    return rootView;
  }

  /**
   * Convenience overload for a binding with no parent. The layout is inflated detached, and with
   * no parent the root's layout parameters are not built from its XML attributes.
   */
  @NonNull
  public static ContentUpdateCovidformBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is accepted.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.content_update_covidform and binds it. A non-null parent is used to build
   * the root's LayoutParams; attachToParent true also adds the root to that parent, and in that
   * case parent must not be null.
   */
  @NonNull
  public static ContentUpdateCovidformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. LayoutInflater.inflate returns the
    // parent instead of the inflated view when asked to attach, but bind needs the layout's own
    // root, so attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.content_update_covidform, parent, false);
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      // Adds the inflated root as the last child of parent, using the LayoutParams the inflater
      // already generated from parent.
      parent.addView(root);
    }
    // Binding happens after the optional attach. If bind throws for a missing view, the root has
    // already been added to parent and stays there.
    return bind(root);
  }

  /**
   * Resolves the 75 required children of rootView by id and stops at the first one that is absent.
   * Precondition: rootView is a RelativeLayout whose hierarchy holds a view of the expected class
   * for every id below.
   */
  @NonNull
  public static ContentUpdateCovidformBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets one shared throw serve all 75 checks. The success path returns from
    // inside the block, so the code after it is reached only through a break.
    missingId: {
      // id is written before each lookup, not after a failure, so at any break it names exactly
      // the view that was missing. Example: if admin_title is present but close_contact_container
      // is not, the second assignment has already run and the message reports
      // close_contact_container.
      id = R.id.admin_title;
      // findChildViewById is generic in its return type, so the expected class comes from the
      // local variable. A view with this id but of another class causes ClassCastException at this
      // assignment, not the missing-view exception.
      TextView adminTitle = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id was found, and no further lookups run.
      if (adminTitle == null) {
        break missingId;
      }

      // The eight close_contact lookups run in the same order as the fields and constructor
      // parameters. Lookup order decides which id is reported when several are absent.
      id = R.id.close_contact_container;
      RelativeLayout closeContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContactContainer == null) {
        break missingId;
      }

      id = R.id.close_contact_no_card;
      MaterialCardView closeContactNoCard = ViewBindings.findChildViewById(rootView, id);
      if (closeContactNoCard == null) {
        break missingId;
      }

      id = R.id.close_contact_no_image;
      ImageView closeContactNoImage = ViewBindings.findChildViewById(rootView, id);
      if (closeContactNoImage == null) {
        break missingId;
      }

      id = R.id.close_contact_no_text;
      TextView closeContactNoText = ViewBindings.findChildViewById(rootView, id);
      if (closeContactNoText == null) {
        break missingId;
      }

      id = R.id.close_contact_question;
      TextView closeContactQuestion = ViewBindings.findChildViewById(rootView, id);
      if (closeContactQuestion == null) {
        break missingId;
      }

      id = R.id.close_contact_yes_card;
      MaterialCardView closeContactYesCard = ViewBindings.findChildViewById(rootView, id);
      if (closeContactYesCard == null) {
        break missingId;
      }

      id = R.id.close_contact_yes_image;
      ImageView closeContactYesImage = ViewBindings.findChildViewById(rootView, id);
      if (closeContactYesImage == null) {
        break missingId;
      }

      id = R.id.close_contact_yes_text;
      TextView closeContactYesText = ViewBindings.findChildViewById(rootView, id);
      if (closeContactYesText == null) {
        break missingId;
      }

      // Example of that order: if both detail_symptoms_question and household_yes_card are
      // missing, the break happens at detail_symptoms_question, so only that id reaches the
      // message.
      id = R.id.detail_symptoms_container;
      RelativeLayout detailSymptomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsContainer == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_no_card;
      MaterialCardView detailSymptomsNoCard = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsNoCard == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_no_image;
      ImageView detailSymptomsNoImage = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsNoImage == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_no_text;
      TextView detailSymptomsNoText = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsNoText == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_question;
      TextView detailSymptomsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsQuestion == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_yes_card;
      MaterialCardView detailSymptomsYesCard = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsYesCard == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_yes_image;
      ImageView detailSymptomsYesImage = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsYesImage == null) {
        break missingId;
      }

      id = R.id.detail_symptoms_yes_text;
      TextView detailSymptomsYesText = ViewBindings.findChildViewById(rootView, id);
      if (detailSymptomsYesText == null) {
        break missingId;
      }

      id = R.id.household_container;
      RelativeLayout householdContainer = ViewBindings.findChildViewById(rootView, id);
      if (householdContainer == null) {
        break missingId;
      }

      id = R.id.household_no_card;
      MaterialCardView householdNoCard = ViewBindings.findChildViewById(rootView, id);
      if (householdNoCard == null) {
        break missingId;
      }

      id = R.id.household_no_image;
      ImageView householdNoImage = ViewBindings.findChildViewById(rootView, id);
      if (householdNoImage == null) {
        break missingId;
      }

      id = R.id.household_no_text;
      TextView householdNoText = ViewBindings.findChildViewById(rootView, id);
      if (householdNoText == null) {
        break missingId;
      }

      id = R.id.household_question;
      TextView householdQuestion = ViewBindings.findChildViewById(rootView, id);
      if (householdQuestion == null) {
        break missingId;
      }

      id = R.id.household_yes_card;
      MaterialCardView householdYesCard = ViewBindings.findChildViewById(rootView, id);
      if (householdYesCard == null) {
        break missingId;
      }

      id = R.id.household_yes_image;
      ImageView householdYesImage = ViewBindings.findChildViewById(rootView, id);
      if (householdYesImage == null) {
        break missingId;
      }

      id = R.id.household_yes_text;
      TextView householdYesText = ViewBindings.findChildViewById(rootView, id);
      if (householdYesText == null) {
        break missingId;
      }

      // Location group: three lookups, with a spinner in place of yes and no cards.
      id = R.id.location_container;
      RelativeLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.location_question;
      TextView locationQuestion = ViewBindings.findChildViewById(rootView, id);
      if (locationQuestion == null) {
        break missingId;
      }

      id = R.id.location_spinner;
      AppCompatSpinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.new_cough_container;
      RelativeLayout newCoughContainer = ViewBindings.findChildViewById(rootView, id);
      if (newCoughContainer == null) {
        break missingId;
      }

      id = R.id.new_cough_no_card;
      MaterialCardView newCoughNoCard = ViewBindings.findChildViewById(rootView, id);
      if (newCoughNoCard == null) {
        break missingId;
      }

      id = R.id.new_cough_no_image;
      ImageView newCoughNoImage = ViewBindings.findChildViewById(rootView, id);
      if (newCoughNoImage == null) {
        break missingId;
      }

      id = R.id.new_cough_no_text;
      TextView newCoughNoText = ViewBindings.findChildViewById(rootView, id);
      if (newCoughNoText == null) {
        break missingId;
      }

      id = R.id.new_cough_question;
      TextView newCoughQuestion = ViewBindings.findChildViewById(rootView, id);
      if (newCoughQuestion == null) {
        break missingId;
      }

      id = R.id.new_cough_yes_card;
      MaterialCardView newCoughYesCard = ViewBindings.findChildViewById(rootView, id);
      if (newCoughYesCard == null) {
        break missingId;
      }

      id = R.id.new_cough_yes_image;
      ImageView newCoughYesImage = ViewBindings.findChildViewById(rootView, id);
      if (newCoughYesImage == null) {
        break missingId;
      }

      id = R.id.new_cough_yes_text;
      TextView newCoughYesText = ViewBindings.findChildViewById(rootView, id);
      if (newCoughYesText == null) {
        break missingId;
      }

      // The optional questions container is still a required view; its absence fails bind like any
      // other id.
      id = R.id.optional_questions_container;
      RelativeLayout optionalQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionalQuestionsContainer == null) {
        break missingId;
      }

      // The riskfactor lookups begin with the description and the Discrete choice, then No and
      // Yes, and end with riskfactors_container, eleven in all.
      id = R.id.riskfactor_description;
      TextView riskfactorDescription = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorDescription == null) {
        break missingId;
      }

      id = R.id.riskfactor_discrete_card;
      MaterialCardView riskfactorDiscreteCard = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorDiscreteCard == null) {
        break missingId;
      }

      id = R.id.riskfactor_discrete_image;
      ImageView riskfactorDiscreteImage = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorDiscreteImage == null) {
        break missingId;
      }

      id = R.id.riskfactor_discrete_text;
      TextView riskfactorDiscreteText = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorDiscreteText == null) {
        break missingId;
      }

      id = R.id.riskfactor_no_card;
      MaterialCardView riskfactorNoCard = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorNoCard == null) {
        break missingId;
      }

      id = R.id.riskfactor_no_image;
      ImageView riskfactorNoImage = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorNoImage == null) {
        break missingId;
      }

      id = R.id.riskfactor_no_text;
      TextView riskfactorNoText = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorNoText == null) {
        break missingId;
      }

      id = R.id.riskfactor_yes_card;
      MaterialCardView riskfactorYesCard = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorYesCard == null) {
        break missingId;
      }

      id = R.id.riskfactor_yes_image;
      ImageView riskfactorYesImage = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorYesImage == null) {
        break missingId;
      }

      id = R.id.riskfactor_yes_text;
      TextView riskfactorYesText = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorYesText == null) {
        break missingId;
      }

      // Looked up after riskfactor_yes_text. The plural id comes last in its group, matching where
      // riskfactorsContainer sits in the field and parameter order.
      id = R.id.riskfactors_container;
      RelativeLayout riskfactorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (riskfactorsContainer == null) {
        break missingId;
      }

      id = R.id.seven_days_container;
      RelativeLayout sevenDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysContainer == null) {
        break missingId;
      }

      id = R.id.seven_days_no_card;
      MaterialCardView sevenDaysNoCard = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysNoCard == null) {
        break missingId;
      }

      id = R.id.seven_days_no_image;
      ImageView sevenDaysNoImage = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysNoImage == null) {
        break missingId;
      }

      id = R.id.seven_days_no_text;
      TextView sevenDaysNoText = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysNoText == null) {
        break missingId;
      }

      id = R.id.seven_days_question;
      TextView sevenDaysQuestion = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysQuestion == null) {
        break missingId;
      }

      id = R.id.seven_days_yes_card;
      MaterialCardView sevenDaysYesCard = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysYesCard == null) {
        break missingId;
      }

      id = R.id.seven_days_yes_image;
      ImageView sevenDaysYesImage = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysYesImage == null) {
        break missingId;
      }

      id = R.id.seven_days_yes_text;
      TextView sevenDaysYesText = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysYesText == null) {
        break missingId;
      }

      // Every other group looks up its container first, before its question and choices;
      // riskfactor alone puts it last.
      id = R.id.shortness_breath_container;
      RelativeLayout shortnessBreathContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathContainer == null) {
        break missingId;
      }

      id = R.id.shortness_breath_no_card;
      MaterialCardView shortnessBreathNoCard = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathNoCard == null) {
        break missingId;
      }

      id = R.id.shortness_breath_no_image;
      ImageView shortnessBreathNoImage = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathNoImage == null) {
        break missingId;
      }

      id = R.id.shortness_breath_no_text;
      TextView shortnessBreathNoText = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathNoText == null) {
        break missingId;
      }

      id = R.id.shortness_breath_question;
      TextView shortnessBreathQuestion = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathQuestion == null) {
        break missingId;
      }

      id = R.id.shortness_breath_yes_card;
      MaterialCardView shortnessBreathYesCard = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathYesCard == null) {
        break missingId;
      }

      id = R.id.shortness_breath_yes_image;
      ImageView shortnessBreathYesImage = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathYesImage == null) {
        break missingId;
      }

      id = R.id.shortness_breath_yes_text;
      TextView shortnessBreathYesText = ViewBindings.findChildViewById(rootView, id);
      if (shortnessBreathYesText == null) {
        break missingId;
      }

      // Symptoms group: three lookups ending with the second spinner.
      id = R.id.symptoms_container;
      RelativeLayout symptomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (symptomsContainer == null) {
        break missingId;
      }

      id = R.id.symptoms_question;
      TextView symptomsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (symptomsQuestion == null) {
        break missingId;
      }

      id = R.id.symptoms_spinner;
      AppCompatSpinner symptomsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (symptomsSpinner == null) {
        break missingId;
      }

      id = R.id.temperature_container;
      RelativeLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureContainer == null) {
        break missingId;
      }

      id = R.id.temperature_no_card;
      MaterialCardView temperatureNoCard = ViewBindings.findChildViewById(rootView, id);
      if (temperatureNoCard == null) {
        break missingId;
      }

      id = R.id.temperature_no_image;
      ImageView temperatureNoImage = ViewBindings.findChildViewById(rootView, id);
      if (temperatureNoImage == null) {
        break missingId;
      }

      id = R.id.temperature_no_text;
      TextView temperatureNoText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureNoText == null) {
        break missingId;
      }

      id = R.id.temperature_question;
      TextView temperatureQuestion = ViewBindings.findChildViewById(rootView, id);
      if (temperatureQuestion == null) {
        break missingId;
      }

      id = R.id.temperature_yes_card;
      MaterialCardView temperatureYesCard = ViewBindings.findChildViewById(rootView, id);
      if (temperatureYesCard == null) {
        break missingId;
      }

      id = R.id.temperature_yes_image;
      ImageView temperatureYesImage = ViewBindings.findChildViewById(rootView, id);
      if (temperatureYesImage == null) {
        break missingId;
      }

      // Last required id; passing this check means all 75 lookups succeeded and every local passed
      // below is non-null.
      id = R.id.temperature_yes_text;
      TextView temperatureYesText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureYesText == null) {
        break missingId;
      }

      // Builds the binding with arguments in the constructor's parameter order. The cast of
      // rootView runs only after every lookup has passed. A root that is not a RelativeLayout is
      // therefore reported as ClassCastException rather than as a missing view, and only when the
      // layout is otherwise complete.
      return new ContentUpdateCovidformBinding((RelativeLayout) rootView, adminTitle,
          closeContactContainer, closeContactNoCard, closeContactNoImage, closeContactNoText,
          closeContactQuestion, closeContactYesCard, closeContactYesImage, closeContactYesText,
          detailSymptomsContainer, detailSymptomsNoCard, detailSymptomsNoImage,
          detailSymptomsNoText, detailSymptomsQuestion, detailSymptomsYesCard,
          detailSymptomsYesImage, detailSymptomsYesText, householdContainer, householdNoCard,
          householdNoImage, householdNoText, householdQuestion, householdYesCard, householdYesImage,
          householdYesText, locationContainer, locationQuestion, locationSpinner, newCoughContainer,
          newCoughNoCard, newCoughNoImage, newCoughNoText, newCoughQuestion, newCoughYesCard,
          newCoughYesImage, newCoughYesText, optionalQuestionsContainer, riskfactorDescription,
          riskfactorDiscreteCard, riskfactorDiscreteImage, riskfactorDiscreteText,
          riskfactorNoCard, riskfactorNoImage, riskfactorNoText, riskfactorYesCard,
          riskfactorYesImage, riskfactorYesText, riskfactorsContainer, sevenDaysContainer,
          sevenDaysNoCard, sevenDaysNoImage, sevenDaysNoText, sevenDaysQuestion, sevenDaysYesCard,
          sevenDaysYesImage, sevenDaysYesText, shortnessBreathContainer, shortnessBreathNoCard,
          shortnessBreathNoImage, shortnessBreathNoText, shortnessBreathQuestion,
          shortnessBreathYesCard, shortnessBreathYesImage, shortnessBreathYesText,
          symptomsContainer, symptomsQuestion, symptomsSpinner, temperatureContainer,
          temperatureNoCard, temperatureNoImage, temperatureNoText, temperatureQuestion,
          temperatureYesCard, temperatureYesImage, temperatureYesText);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // of the form package:type/entry, which is easier to match against the layout than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as NullPointerException with the resource name appended, so callers
    // that want to catch a missing view must catch that type. The exception propagates out of bind
    // and out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
