/*
 * Builds a fixed table from recipe label to one string of cooking steps: the constructor fills the
 * map once for each instance and getMap hands it out. A reader gets the ordered steps by splitting
 * a value on "##". Lookups go through HashMap, so a key must match the label exactly, with the
 * same case and spacing; any other spelling finds null.
 */
package com.jalrorex.fasting.ui.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Cooking steps for the recipes bundled in assets/Recipes.json, keyed by the exact recipe label.
 * Each value holds the steps in order, joined with "##". A recipe without an entry has its steps
 * only behind its url.
 */
public class RecipeDataHandler {

    /**
     * Only the constructor writes to this map in the code shown. The field is final, but the map
     * itself can still be changed.
     */
    private final Map<String, String> mMap = new HashMap<>();

    /**
     * Seven entries are put, each under a different label. Putting a label that is already present
     * would replace its text instead of adding a second entry.
     */
    public RecipeDataHandler() {
        // Splitting this value on "##" gives five steps. The first is the seasoning-and-grilling
        // line and the last is the toss-and-serve line. No step text may contain "##", or it would
        // split into two steps.
        mMap.put("Chicken and Chickpea Salad",
                "Season the chicken breasts with salt and pepper and grill them for 6 to 7 minutes a side until cooked through."
                        + "##Let the chicken rest for 5 minutes, then slice it."
                        + "##Put the chickpeas, cucumber and tomatoes in a large bowl."
                        + "##Whisk the olive oil with the lemon juice and a pinch of salt."
                        + "##Add the chicken, pour over the dressing and toss well before serving.");
        mMap.put("Lemon Garlic Baked Salmon",
                "Heat the oven to 200 C and line a baking tray with paper."
                        + "##Lay the salmon fillets and green beans on the tray."
                        + "##Mix the melted butter with the garlic, lemon zest and lemon juice."
                        + "##Spoon the butter over the salmon and beans."
                        + "##Bake for 12 to 15 minutes, until the salmon flakes easily.");
        mMap.put("Turkey Lentil Chili",
                "Warm the olive oil in a large pot and soften the onion for 5 minutes."
                        + "##Add the turkey and cook, breaking it up, until browned."
                        + "##Stir in the chili powder and cook for 1 minute."
                        + "##Add the lentils, tomatoes and stock and bring to a boil."
                        + "##Cover and simmer for 30 minutes, stirring now and then, until the lentils are soft."
                        + "##Season to taste and serve hot.");
        mMap.put("Tuna White Bean Salad",
                "Soak the sliced onion in cold water for 5 minutes, then drain."
                        + "##Flake the tuna into a bowl and add the beans, onion and parsley."
                        + "##Whisk the olive oil with the vinegar, salt and pepper."
                        + "##Pour the dressing over the salad and toss gently.");
        mMap.put("Beef and Broccoli Stir-Fry",
                "Toss the sliced steak with the cornstarch and 1 tbsp of the soy sauce."
                        + "##Steam or boil the broccoli for 2 minutes and drain."
                        + "##Heat the sesame oil in a wok over high heat and sear the beef in batches until browned."
                        + "##Add the garlic and ginger and stir for 30 seconds."
                        + "##Return the beef, add the broccoli and the rest of the soy sauce, and stir-fry for 2 minutes.");
        mMap.put("Banana Oat Pancakes",
                "Blend the oats into a coarse flour."
                        + "##Mix in the mashed bananas, eggs, milk, baking powder and maple syrup to a thick batter."
                        + "##Melt a little butter in a frying pan over medium heat."
                        + "##Cook small ladles of batter for about 2 minutes a side until golden.");
        // This is the shortest entry, and it splits into three steps.
        mMap.put("Cucumber Tomato Side Salad",
                "Put the cucumbers, tomatoes and onion in a bowl."
                        + "##Whisk the olive oil, vinegar and oregano with a pinch of salt."
                        + "##Pour over the vegetables, toss, and let stand for 10 minutes before serving.");
    }

    /**
     * This returns the map itself, not a copy. A put or remove by one caller shows in every later
     * call on this instance.
     */
    public Map<String, String> getMap() {
        return mMap;
    }
}
