// Stand-in for the Unity Ads SCAR listener the app's copied adapter (com/unity3d) imports as
// initializer.InitListener (Unity Ads is not served here); passed through only, so no methods.
package initializer;

public interface InitListener {
}
