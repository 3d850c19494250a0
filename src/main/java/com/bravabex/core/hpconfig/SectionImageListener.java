package com.bravabex.core.hpconfig;

// Loads the selected icon once the first icon has finished, whether it succeeded or not.
class SectionImageListener implements com.b.a.h.e_2<String, com.b.a.d.d.b.b_2> {

    final SectionLoader loader;
    final HPSection section;

    SectionImageListener(SectionLoader loader, HPSection section){
        this.loader = loader;
        this.section = section;
    }

    /**
     * Both overloads do the same thing and return false; loader and section are held so the second
     * load targets the same section.
     */
    @Override
    public boolean a(com.b.a.d.d.b.b_2 resource, String model, com.b.a.h.b.l<com.b.a.d.d.b.b_2> target, boolean isFirstResource, boolean isFromCache) {
        loader.loadSecondImage(section);
        return false;

    }

    @Override
    public boolean a(Exception e, String model, com.b.a.h.b.l<com.b.a.d.d.b.b_2> target, boolean isFirstResource) {
        loader.loadSecondImage(section);
        return false;
    }
}
