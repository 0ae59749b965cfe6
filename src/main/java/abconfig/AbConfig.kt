package abconfig

/** An A/B test configuration. The app has no A/B source yet, so AbHolder never hands one out. */
class AbConfig
