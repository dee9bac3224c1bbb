// Music player type that both games declare a field of. Nothing is called on it: the games play
// their music through their own Sequencer.
public class MidiPlayer
{
}
